/*
 * Draws one offer row of a lazy list by index. It shows the offer's card with a buy handler, and
 * that handler writes into the shared offer-to-buy and target-phone states the item was built
 * with.
 */
package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.example.data.TelecomOffer

internal class OfferItemContent(
    private val items: List<TelecomOffer>,
    private val offerToBuy: MutableState<TelecomOffer?>,
    private val targetPhone: MutableState<String>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val offer = items[index]
        // Keyed on the offer, so the handler is rebuilt only when a different offer lands at this
        // index, not on every recomposition.
        val onBuy = remember(offer) { RegularOfferBuyClick(offer, offerToBuy, targetPhone) }
        RegularOfferItemCard(offer, onBuy)
    }
}
