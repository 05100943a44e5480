package com.example.ui.screens

import androidx.compose.runtime.Composable
import com.example.ui.MfsViewModel

// PLACEHOLDER: replaced by the real screens
@Composable fun LoginScreen(viewModel: MfsViewModel, onNavigateToRegister: () -> Unit, onNavigateToHome: () -> Unit) {}
@Composable fun RegisterScreen(viewModel: MfsViewModel, onNavigateBack: () -> Unit, onNavigateToLogin: () -> Unit, onNavigateToHome: () -> Unit) {}
