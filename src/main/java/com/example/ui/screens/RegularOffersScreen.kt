package com.example.ui.screens

import androidx.compose.runtime.Composable
import com.example.ui.MfsViewModel

import com.example.data.OfferType
import com.example.data.TelecomOffer
// PLACEHOLDER
@Composable fun RegularOffersScreen(viewModel: MfsViewModel, onBack: () -> Unit) {}
@Composable internal fun RegularOfferItemCard(offer: TelecomOffer, onBuy: () -> Unit) {}
@Composable internal fun RegularOffersItemLabel(type: OfferType, isSelected: Boolean) {}
