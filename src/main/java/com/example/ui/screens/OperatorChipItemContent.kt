/*
 * Draws one operator row of a lazy list as a filter chip. It marks the chip selected when the
 * operator equals the value in the shared selection state. A click stores this operator in that
 * state, so the chips recompose and the highlight moves to the clicked one.
 */
package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.example.data.Operator
import com.example.ui.theme.MfsPrimary
import com.example.ui.theme.MfsTextPrimary

internal class OperatorChipItemContent(
    private val items: List<Operator>,
    private val selectedOperator: MutableState<Operator>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val op = items[index]
        // Uses equals, so an operator equal to the stored one counts as selected even if it is a
        // different instance.
        val isSelected = selectedOperator.value == op
        FilterChip(
            selected = isSelected,
            onClick = remember(op) { OperatorSelectClick(op, selectedOperator) },
            label = { OperatorChipLabel(op, isSelected)() },
            colors = FilterChipDefaults.filterChipColors(
                selectedContainerColor = MfsPrimary,
                selectedLabelColor = Color.White,
                containerColor = Color.White,
                labelColor = MfsTextPrimary
            ),
            border = FilterChipDefaults.filterChipBorder(
                borderColor = if (isSelected) MfsPrimary else Color(0xFFDDDDDD),
                enabled = true,
                selected = isSelected
            )
        )
    }
}
