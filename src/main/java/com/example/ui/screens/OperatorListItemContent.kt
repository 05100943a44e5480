/*
 * Draws one operator as a rounded chip in a lazy list. Each chip reads the shared selectedOperator
 * state to choose its colours and writes to that same state when tapped. So selecting one chip
 * also restyles the previously selected chip on recomposition.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.data.Operator
import com.example.ui.theme.MfsPrimary
import com.example.ui.theme.MfsTextPrimary

@Composable
internal fun OperatorListItemContent(
    scope: LazyItemScope,
    operators: List<Operator>,
    index: Int,
    selectedOperator: MutableState<Operator?>,
) {
    // An index outside operators throws IndexOutOfBoundsException.
    val op = operators[index]
    // == goes through Operator.equals, so selection follows that equality rather than identity.
    val isSelected = (selectedOperator.value == op)
    // Clip comes before background so the fill gets rounded corners. Padding comes after clickable
    // so the whole padded chip takes taps. Tapping a chip that is already selected leaves it
    // selected.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(if (isSelected) MfsPrimary else Color.White)
            .border(1.dp, if (isSelected) MfsPrimary else Color(0xFFE0E0E0), RoundedCornerShape(20.dp))
            .clickable { selectedOperator.value = op }
            .padding(horizontal = 14.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Selected chips show white bold text on the MfsPrimary fill.
        Text(
            text = op.displayName,
            color = if (isSelected) Color.White else MfsTextPrimary,
            fontSize = 12.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
        )
    }
}
