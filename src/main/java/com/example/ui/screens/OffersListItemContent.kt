/*
 * Draws the offer at the given index as a card. Its buy action stores that offer in offerToBuy and
 * clears targetPhone, so a phone number typed for an earlier offer is not carried over.
 */
package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.example.data.TelecomOffer

@Composable
internal fun OffersListItemContent(
    scope: LazyItemScope,
    offers: List<TelecomOffer>,
    index: Int,
    offerToBuy: MutableState<TelecomOffer?>,
    targetPhone: MutableState<String>,
) {
    val offer = offers[index]
    OfferCardItem(
        offer = offer,
        onBuyClick = {
            offerToBuy.value = offer
            targetPhone.value = ""
        },
    )
}
