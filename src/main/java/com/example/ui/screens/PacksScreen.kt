/*
 * Two composable entry points reuse OffersScreen with the same view model and back callback, each
 * fixing one offer type.
 */
package com.example.ui.screens

import androidx.compose.runtime.Composable
import com.example.data.OfferType
import com.example.ui.MfsViewModel

@Composable
fun InternetPackScreen(viewModel: MfsViewModel, onBack: () -> Unit) {
    OffersScreen(viewModel, OfferType.INTERNET, onBack)
}

@Composable
fun BundlePackScreen(viewModel: MfsViewModel, onBack: () -> Unit) {
    OffersScreen(viewModel, OfferType.BUNDLE, onBack)
}
