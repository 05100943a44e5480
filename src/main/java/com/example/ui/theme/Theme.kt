/*
 * Builds one light Material 3 colour scheme from the app's Mfs colours and applies it through
 * MyApplicationTheme. There is no dark scheme, so the system setting changes nothing.
 */
package com.example.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Any role not named here keeps lightColorScheme's default.
 */
private val MfsColorScheme = lightColorScheme(
    primary = MfsPrimary,
    onPrimary = Color.White,
    primaryContainer = MfsPrimaryVariant,
    secondary = MfsSecondary,
    tertiary = MfsTertiary,
    background = MfsBackground,
    onBackground = MfsTextPrimary,
    surface = MfsSurface,
    onSurface = MfsTextPrimary,
    onSurfaceVariant = MfsTextSecondary,
    outline = MfsCardBorder,
    error = MfsRed
)

@Composable
fun MyApplicationTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = MfsColorScheme, content = content)
}
