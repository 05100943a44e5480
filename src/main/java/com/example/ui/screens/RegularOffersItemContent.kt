/*
 * Draws one selectable offer chip inside a lazy list. invoke reads the offer at index i and
 * compares it with the shared selectedTypeState. It then renders a rounded, clickable Surface
 * whose fill and border switch to MfsAccent when that offer is selected. A click writes the offer
 * into the same shared state, which moves the highlight to the clicked chip on the next
 * recomposition.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.example.data.OfferType
import com.example.ui.theme.MfsAccent

class RegularOffersItemContent(
    private val items: List<OfferType>,
    private val selectedTypeState: MutableState<OfferType?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val type = items[i]
        // Selection is an equality test against the shared state, so a null state leaves every
        // chip unselected.
        val isSelected = selectedTypeState.value == type
        val shape = RoundedCornerShape(20.dp)
        val backgroundColor = if (isSelected) MfsAccent else Color.White
        val borderColor: BorderStroke = BorderStroke(1.dp, if (isSelected) MfsAccent else Color(0xFFE0E0E0))
        // The click lambda is remembered per type.ordinal, so recomposition reuses it until the
        // index shows a different offer.
        val onSelectType =
            remember(type.ordinal) {
                { selectedTypeState.value = type }
            }
        Surface(
            modifier = Modifier.clickable(onClick = onSelectType),
            shape = shape,
            color = backgroundColor,
            border = borderColor,
        ) {
            RegularOffersItemLabel(type = type, isSelected = isSelected)
        }
    }
}
