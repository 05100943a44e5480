/*
 * Click handler that stores one fixed operator in the shared selection state, so any chip reading
 * that state recomposes.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.data.Operator

internal class OperatorSelectClick(
    private val op: Operator,
    private val selectedOperator: MutableState<Operator>,
) : () -> Unit {
    override fun invoke() {
        selectedOperator.value = op
    }
}
