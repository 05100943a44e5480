/*
 * Draws a small bold status label for a transaction, choosing its text and color from two flags.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class TransactionStatusText(
    private val isSuccess: Boolean,
    private val isCancelled: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // isSuccess is checked first, so it wins when both flags are true. Cancelled alone gives
        // the cancelled-and-refunded label, and neither flag gives pending-under-review, each with
        // its own color.
        Text(
            text = if (isSuccess) "সফল" else if (isCancelled) "বাতিল ও রিফান্ড" else "পেন্ডিং (রিভিউ হচ্ছে)",
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = if (isSuccess) Color(0xFF16A34A) else if (isCancelled) Color(0xFFDC2626) else Color(0xFFD97706),
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
