/*
 * Holds the fixed pieces of the recharge screen as composable lambdas stored in object fields, so
 * each slot's content is built once and reused on every recomposition. None of the values hold
 * state or take parameters; callers pass them into placeholder, icon, prefix, title, label or
 * button-content slots. The text is mostly Bengali and is colored from the shared Mfs theme
 * colors.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.SendToMobile
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.ui.theme.MfsPrimary
import com.example.ui.theme.MfsTextMuted
import com.example.ui.theme.MfsTextPrimary
import com.example.ui.theme.MfsTextSecondary

/**
 * The RowScope fields fit button content slots, which lay out their content in a Row; the plain
 * ones fit text field and dialog slots.
 */
internal object `ComposableSingletons$RechargeScreenKt` {
    /**
     * The 01 followed by nine X characters shows the expected eleven-digit number format.
     */
    internal val phonePlaceholder: @Composable () -> Unit = { Text(text = "01XXXXXXXXX মোবাইল নম্বর", color = MfsTextMuted, fontSize = 13.5.sp) }

    /**
     * A content description is set so screen readers announce this icon.
     */
    internal val myNumberIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Default.AccountCircle, contentDescription = "My Number", modifier = Modifier.size(20.dp), tint = MfsPrimary) }

    internal val amountPlaceholder: @Composable () -> Unit = { Text(text = "টাকার পরিমাণ লিখুন", color = MfsTextMuted, fontSize = 13.5.sp) }

    /**
     * The 12 dp start padding keeps the sign off the field edge, and the 4 dp end padding keeps it
     * close to the typed amount.
     */
    internal val takaSignPrefix: @Composable () -> Unit = { Text(text = "৳", modifier = Modifier.padding(start = 12.dp, end = 4.dp), color = MfsPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold) }

    internal val closeOffersButtonText: @Composable RowScope.() -> Unit = { Text(text = "বন্ধ করুন", color = MfsPrimary, fontWeight = FontWeight.Bold) }

    internal val activateOfferButtonText: @Composable RowScope.() -> Unit = { Text(text = "অফারটি সক্রিয় করুন", fontSize = 11.5.sp, fontWeight = FontWeight.Bold) }

    // Circular tinted badge holding the send-to-mobile icon
    internal val confirmDialogIcon: @Composable () -> Unit = {
        Box(modifier = Modifier.size(54.dp).clip(CircleShape).background(MfsPrimary.copy(alpha = 0.12f)), contentAlignment = Alignment.Center) {
            // The 28 dp icon inside the 54 dp badge leaves 13 dp on each side, and the null
            // content description marks it as decorative.
            Icon(imageVector = Icons.Default.SendToMobile, contentDescription = null, modifier = Modifier.size(28.dp), tint = MfsPrimary)
        }
    }

    internal val confirmDialogTitle: @Composable () -> Unit = { Text(text = "রিচার্জ নিশ্চিতকরণ", color = MfsTextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold) }

    /**
     * No color is set, so the text field applies its own label color.
     */
    internal val pinLabel: @Composable () -> Unit = { Text(text = "৪ ডিজিটের পিন (ঐচ্ছিক)", fontSize = 12.sp) }

    internal val confirmRechargeButtonText: @Composable RowScope.() -> Unit = { Text(text = "হ্যাঁ, রিচার্জ করুন", fontWeight = FontWeight.Bold) }

    /**
     * Only this button text takes the secondary color, so cancel looks muted next to the bold
     * confirm text.
     */
    internal val cancelButtonText: @Composable RowScope.() -> Unit = { Text(text = "বাতিল", color = MfsTextSecondary) }
}
