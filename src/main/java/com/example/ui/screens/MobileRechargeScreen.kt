package com.example.ui.screens

import androidx.compose.runtime.Composable
import com.example.ui.MfsViewModel

import androidx.compose.runtime.MutableState
import com.example.data.TelecomOffer
import com.example.data.UserProfile
import androidx.compose.runtime.State
// PLACEHOLDER
@Composable fun RechargeScreen(viewModel: MfsViewModel, onBack: () -> Unit) {}
internal class RechargeOfferClickHandler(val offer: TelecomOffer, val amountInputDelegate: MutableState<Int?>, val showOfferPopupDelegate: MutableState<Boolean?>) : () -> Unit { override fun invoke() {} }
@Composable internal fun RechargeOfferCardContent(userDelegate: State<UserProfile?>, viewModel: MfsViewModel, offer: TelecomOffer, mobileNumberDelegate: MutableState<String?>, showOfferPopupDelegate: MutableState<Boolean?>) {}
