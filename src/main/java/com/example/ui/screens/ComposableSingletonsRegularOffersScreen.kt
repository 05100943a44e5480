/*
 * Holds the fixed composable lambdas that the regular-offers screen passes into Compose slots: two
 * list items for a lazy list, a promo card body, search field slots, and the label, placeholder
 * and button content for a recharge entry. Each is a top-level val, so it is created once and the
 * same instance is handed out on every recomposition. Its receiver type decides where it fits.
 * LazyItemScope lambdas go to lazy list items, RowScope lambdas to button content, ColumnScope to
 * card content, and plain lambdas to text field slots. None of them reads state, so all text and
 * colors are fixed.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.MfsPrimary
import com.example.ui.theme.MfsTertiary
import com.example.ui.theme.MfsTextPrimary
import com.example.ui.theme.MfsTextSecondary

// Body of the instant-recharge info card: bolt badge followed by title and subtitle
internal val instantRechargeCardContent: @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier.padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The modifier order matters here. Clipping to CircleShape before background makes the
        // tertiary fill round; if background came first, the fill would be a square.
        Box(modifier = Modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(MfsTertiary), contentAlignment = Alignment.Center) {
            // A null contentDescription leaves the badge decorative for screen readers, and the
            // title beside it carries the meaning.
            Icon(modifier = Modifier.size(24.dp), imageVector = Icons.Default.Bolt, contentDescription = null, tint = Color.White)
        }
        Spacer(modifier = Modifier.width(12.dp))
        // Title and subtitle use hard-coded colors rather than theme colors, at 14sp bold over
        // 11sp.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(text = "মেইন ব্যালেন্স থেকে ইনস্ট্যান্ট রিচার্জ", fontWeight = FontWeight.Bold, color = Color(0xFFE65100), fontSize = 14.sp)
            Text(text = "প্রতিটি রেগুলার প্যাক রিচার্জে পাচ্ছেন আকর্ষণীয় ক্যাশব্যাক ও দ্রুত অ্যাক্টিভেশন।", color = Color(0xFF5D4037), fontSize = 11.sp)
        }
    }
}

/**
 * Padding is set on the Card's own modifier, so the 16dp sits outside the rounded shape and border
 * and acts as a margin around the card.
 */
internal val instantRechargeCardItem: @Composable LazyItemScope.() -> Unit = {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF8E1)),
        border = BorderStroke(1.dp, Color(0xFFFFD54F)),
        content = instantRechargeCardContent,
    )
}

/**
 * The 13sp size is smaller than the default text size, which helps the longer example hint fit
 * inside the search field.
 */
internal val searchPlaceholder: @Composable () -> Unit = {
    Text(
        text = "প্যাক খুঁজুন (যেমন: 10GB, 500 Min, 30 দিন)",
        fontSize = 13.sp,
    )
}

/**
 * This icon has a contentDescription, unlike the decorative icons in this file, so accessibility
 * services announce it.
 */
internal val searchLeadingIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Search, contentDescription = "Search", tint = MfsPrimary)
}

/**
 * The lambda only draws the icon and has no click handler, so any clearing action has to come from
 * the slot that hosts it.
 */
internal val searchClearIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Clear, contentDescription = "Clear", tint = Color.Gray)
}

// Shown when no regular offers match the current filters
internal val emptyOffersItem: @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(40.dp), contentAlignment = Alignment.Center) {
        // The Box's 40dp padding and centered alignment place this column in the middle of a
        // full-width area.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(modifier = Modifier.size(54.dp), imageVector = Icons.Default.SearchOff, contentDescription = null, tint = Color.Gray)
            Spacer(modifier = Modifier.height(12.dp))
            Text(text = "কোনো রেগুলার অফার পাওয়া যায়নি", color = MfsTextPrimary, fontWeight = FontWeight.Bold, fontSize = 15.sp)
            // The subtitle is center-aligned so that it stays centered under the icon if it wraps;
            // the single-line title has no alignment set.
            Text(text = "অন্যান্য ফিল্টার দিয়ে চেষ্টা করুন অথবা রিফ্রেশ করুন", color = MfsTextSecondary, fontSize = 12.sp, textAlign = TextAlign.Center)
        }
    }
}

/**
 * Adds 30dp of trailing space so the last list entry does not sit flush against the bottom edge.
 */
internal val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(30.dp))
}

/**
 * The RowScope receiver matches a button's content slot.
 */
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "বাতিল")
}

internal val rechargeNumberLabel: @Composable () -> Unit = {
    Text(text = "রিচার্জের মোবাইল নম্বর")
}

/**
 * This is only a visual hint of the expected number format; nothing here validates the input.
 */
internal val rechargeNumberPlaceholder: @Composable () -> Unit = {
    Text(text = "01XXXXXXXXX")
}

/**
 * The 16dp icon and 4dp spacer are laid out in the button's row before the bold 13sp label.
 */
internal val rechargeButtonContent: @Composable RowScope.() -> Unit = {
    Icon(modifier = Modifier.size(16.dp), imageVector = Icons.Default.Bolt, contentDescription = null)
    Spacer(modifier = Modifier.width(4.dp))
    Text(text = "রিচার্জ করুন", fontWeight = FontWeight.Bold, fontSize = 13.sp)
}
