/*
 * Click handler that marks an offer as the one to buy by storing it in shared nullable state.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.data.TelecomOffer

internal class RegularOfferBuyClick(
    private val offer: TelecomOffer,
    private val offerToBuy: MutableState<TelecomOffer?>,
    private val targetPhone: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        offerToBuy.value = offer
        // Resets the target phone to empty each time an offer is chosen.
        targetPhone.value = ""
    }
}
