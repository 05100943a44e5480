/*
 * Click handler that selects one fixed offer type by writing it into the shared selection state,
 * so readers of that state recompose.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.data.OfferType

internal class OfferTypeSelectClick(
    private val type: OfferType,
    private val selectedType: MutableState<OfferType>,
) : () -> Unit {
    override fun invoke() {
        selectedType.value = type
    }
}
