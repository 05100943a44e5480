package com.example.ui.screens

import androidx.compose.runtime.Composable
import com.example.ui.MfsViewModel

import org.json.JSONObject
// PLACEHOLDER
@Composable fun MyUsersScreen(viewModel: MfsViewModel, onBack: () -> Unit) {}
@Composable internal fun SubUserCard(user: JSONObject, onTransferClick: () -> Unit) {}
