/*
 * Bundles a service tile's title, icon, badge and icon colours with its click action.
 */
package com.example.ui.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class ServiceItemData(
    val title: String,
    val icon: ImageVector,
    val badgeBg: Color,
    val iconColor: Color,
    val onClick: () -> Unit
)
