package com.example.ui.screens

import androidx.compose.runtime.Composable
import com.example.ui.MfsViewModel

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
// PLACEHOLDER
val BkashPink = Color(0xFFE2136E)
@Composable fun BkashGatewayScreen(viewModel: MfsViewModel, amount: Double, balanceType: String, bkashUrl: String, paymentId: String, orderId: String, onBack: () -> Unit) {}
internal fun handlePaymentCompletion(viewModel: MfsViewModel, onBack: () -> Unit, isExecutedSuccessfully: MutableState<Boolean>, isExecuting: MutableState<Boolean>, successTrxId: MutableState<String>, amount: Double, balanceLabel: String, completionMessage: MutableState<String>, success: Boolean, message: String, trxId: String) {}
