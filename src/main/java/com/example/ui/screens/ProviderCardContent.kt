/*
 * Renders one provider's card body as a column: a 44dp circular badge in pColor holding up to two
 * uppercase letters of the short name, then the full name and the short name as single-line
 * centered text. The object itself is the content lambda, so callers pass it wherever a
 * ColumnScope block is expected. isSelected changes only the name's color and weight.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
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
import com.example.data.MfsProvider
import com.example.ui.theme.MfsTextPrimary
import com.example.ui.theme.MfsTextSecondary

/**
 * All three inputs are fixed at construction, so a change of provider, color or selection needs a
 * new instance.
 */
internal class ProviderCardContent(
    private val pColor: Color,
    private val provider: MfsProvider,
    private val isSelected: Boolean
) : @Composable (ColumnScope) -> Unit {
    /**
     * Forwards the ColumnScope receiver to the content extension, which holds the actual layout.
     */
    @Composable
    override fun invoke(receiver: ColumnScope) = receiver.content()

    @Composable
    fun ColumnScope.content() {
        // The nested Column sets its own width, padding and centering, and no ColumnScope-specific
        // modifier from the outer receiver is used.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Logo Block
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(pColor),
                contentAlignment = Alignment.Center
            ) {
                // take(2) keeps at most two characters, so "abc" becomes "AB", a one-character
                // short name shows alone, and an empty one shows nothing.
                Text(
                    text = provider.shortName.take(2).uppercase(),
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Black
                )
            }

            // Gap between badge and name. The name below uses pColor and bold only when
            // isSelected, otherwise the primary text color and medium weight.
            Spacer(modifier = Modifier.height(8.dp))

            // Name
            Text(
                text = provider.name,
                color = if (isSelected) pColor else MfsTextPrimary,
                fontSize = 12.5.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 1
            )

            // Short name is shown again in full in the secondary color. maxLines = 1 here and on
            // the name limits each text to one line.
            Text(
                text = provider.shortName,
                color = MfsTextSecondary,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}
