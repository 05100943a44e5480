/*
 * Keeps the bKash gateway screen's fixed pieces of UI as composable lambdas stored in vals of one
 * object, so each lambda is built once when the object initializes and the same instance is handed
 * out on every recomposition. None takes parameters, and only one reads a value from outside the
 * object: the BkashPink color from this package. The screen passes each lambda into a slot that
 * matches its receiver. The RowScope ones fill button content, the ColumnScope one fills card
 * content, and the plain ones fill icon, title and text slots of the top bar and the cancel
 * dialog. No call order or shared mutable state is involved.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Shared, capture-free composable lambdas used by the bKash gateway screen. */
internal object `ComposableSingletons$BkashGatewayScreenKt` {

    // Top bar back icon
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Color.White)
    }

    // Top bar reload icon
    val reloadIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Refresh, "Reload", tint = Color.White)
    }

    // Card content shown while the payment is being confirmed
    val confirmingPaymentContent: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Giving no progress value makes the indicator indeterminate, so it spins for as long
            // as this content stays composed, with no end point to report while confirmation is
            // pending.
            CircularProgressIndicator(color = BkashPink)
            // The 16dp gap separates the spinner from the text block below it, and the later 6dp
            // gap keeps the two lines of text visually grouped as one message.
            Spacer(Modifier.height(16.dp))
            // The heading uses opaque dark slate (alpha byte 0xFF), bold at 15sp, so it ranks
            // above the 12sp muted line that follows.
            Text(
                "bKash \u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4 \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7...",
                color = Color(0xFF1E293B),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            // A tighter gap than the spinner's 16dp, so the subline reads as part of the heading.
            Spacer(Modifier.height(6.dp))
            // The secondary line uses the lighter opaque slate 0xFF64748B at 12sp and no weight,
            // so it stays visually below the bold heading.
            Text(
                "\u09a6\u09df\u09be \u0995\u09b0\u09c7 \u0985\u09aa\u09c7\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09c1\u09a8, \u09ac\u09cd\u09af\u09be\u09b2\u09c7\u09a8\u09cd\u09b8 \u09af\u09cb\u0997 \u09b9\u099a\u09cd\u099b\u09c7",
                color = Color(0xFF64748B),
                fontSize = 12.sp
            )
        }
    }

    // "Back to home" button content
    val backToHomeButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Home, null, Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text(
            "\u09b9\u09cb\u09ae \u09aa\u09c7\u099c\u09c7 \u09ab\u09bf\u09b0\u09c7 \u09af\u09be\u09a8",
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
    }

    // Cancel dialog confirm button text
    val confirmCancelButtonText: @Composable RowScope.() -> Unit = {
        Text("\u09b9\u09cd\u09af\u09be\u0981, \u09ac\u09be\u09a4\u09bf\u09b2 \u0995\u09b0\u09c1\u09a8")
    }

    // Cancel dialog dismiss button text
    val continuePaymentButtonText: @Composable RowScope.() -> Unit = {
        Text("\u099a\u09be\u09b2\u09bf\u09af\u09bc\u09c7 \u09af\u09be\u09a8")
    }

    // Cancel dialog icon
    val cancelDialogIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Warning, null, tint = Color(0xFFE11D48))
    }

    // Cancel dialog title
    val cancelDialogTitle: @Composable () -> Unit = {
        Text(
            "\u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u09ac\u09be\u09a4\u09bf\u09b2 \u0995\u09b0\u09ac\u09c7\u09a8?",
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }

    // Cancel dialog message
    val cancelDialogText: @Composable () -> Unit = {
        Text(
            "\u0986\u09aa\u09a8\u09bf \u0995\u09bf \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4\u09ad\u09be\u09ac\u09c7 \u098f\u0987 \u09ac\u09bf\u0995\u09be\u09b6 \u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u0997\u09c7\u099f\u0993\u09af\u09bc\u09c7 \u09b8\u09c7\u09b6\u09a8\u099f\u09bf \u09ac\u09be\u09a4\u09bf\u09b2 \u0995\u09b0\u09a4\u09c7 \u099a\u09be\u09a8?",
            fontSize = 13.5.sp
        )
    }
}
