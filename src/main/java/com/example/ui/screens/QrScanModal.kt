package com.example.ui.screens

import androidx.compose.runtime.Composable
import com.example.ui.MfsViewModel

import com.example.data.UserProfile
// PLACEHOLDER
@Composable fun QrScanModal(user: UserProfile, onClose: () -> Unit) {}
