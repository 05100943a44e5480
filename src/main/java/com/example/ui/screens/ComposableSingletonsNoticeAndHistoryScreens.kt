/*
 * Holds composable lambdas as properties of one object, so the notice and history screens can pass
 * the same instances into slots. seeAllNoticesBottomBar is the only property that calls another:
 * it wraps seeAllNoticesBarContent in a surface. The others are independent icon, placeholder,
 * label and spacer slots. No lambda reads any state, so each one draws the same thing every time
 * it runs.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.ui.theme.MfsPrimary

/** Shared, capture-free composable lambdas used by the notice and history screens. */
internal object `ComposableSingletons$NoticeAndHistoryScreensKt` {

    // Bottom bar content: a full-width "see all notices" button.
    internal val seeAllNoticesBarContent: @Composable
    (() -> Unit) = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The button fills the width left after 16 dp of padding on each side, and it sits
            // above the navigation bar inset.
            Button(
                onClick = {},
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MfsPrimary
                )
            ) {
                Text("সব নোটিশ দেখুন", fontSize = 15.sp, fontWeight = FontWeight.Bold)
            }
        }
    }

    /**
     * The surface draws the bar on a white background with an 8 dp shadow, and the content inside
     * it handles its own padding and insets.
     */
    internal val seeAllNoticesBottomBar: @Composable
    (() -> Unit) = {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            shadowElevation = 8.dp
        ) {
            // The property is read when the bar composes, so any change to seeAllNoticesBarContent
            // also shows up here.
            seeAllNoticesBarContent()
        }
    }

    /**
     * A null contentDescription means accessibility services skip this icon.
     */
    internal val searchIcon: @Composable
    (() -> Unit) = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null
        )
    }

    internal val transactionSearchPlaceholder: @Composable
    (() -> Unit) = {
        Text(
            text = "লেনদেন খুঁজুন (Search)",
            fontSize = 13.sp
        )
    }

    /**
     * The RowScope receiver matches the Button content slot. The text and style repeat the label
     * in seeAllNoticesBarContent, so a change to one needs the same change in the other.
     */
    internal val seeAllNoticesButtonText: @Composable
    (RowScope.() -> Unit) = {
        Text(
            text = "সব নোটিশ দেখুন",
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The LazyItemScope receiver lets this be passed straight in as a lazy list item's content,
     * adding 30 dp of empty space.
     */
    internal val bottomSpacerItem: @Composable
    (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(30.dp))
    }

    /**
     * This is the same as bottomSpacerItem but twice as tall, at 60 dp.
     */
    internal val tallBottomSpacerItem: @Composable
    (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(60.dp))
    }
}
