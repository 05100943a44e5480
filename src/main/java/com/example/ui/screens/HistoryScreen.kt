package com.example.ui.screens

import androidx.compose.runtime.Composable
import com.example.ui.MfsViewModel

// PLACEHOLDER
@Composable fun HistoryScreen(viewModel: MfsViewModel, onBack: () -> Unit) {}
