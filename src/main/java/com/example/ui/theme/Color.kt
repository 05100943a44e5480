/*
 * Defines the app's shared colour palette as top-level Compose colours written as 0xAARRGGBB, and
 * every one has alpha FF, so all are fully opaque.
 */
package com.example.ui.theme

import androidx.compose.ui.graphics.Color

val MfsPrimary = Color(0xFF341B94)
val MfsPrimaryVariant = Color(0xFF4922B2)
val MfsSecondary = Color(0xFF5E35B1)
val MfsTertiary = Color(0xFFFFB300)
/**
 * RegularOffersItemContent uses this as both the fill and the border of a selected offer chip.
 */
val MfsAccent = Color(0xFF3949AB)
val MfsBackground = Color(0xFFF6F7FB)
val MfsSurface = Color(0xFFFFFFFF)
val MfsCardBg = Color(0xFFFFFFFF)
val MfsCardBorder = Color(0xFFECEFF5)
val MfsTextPrimary = Color(0xFF1E1E2E)
val MfsTextSecondary = Color(0xFF6B7280)
val MfsTextMuted = Color(0xFF9CA3AF)

/**
 * Each strong colour here is paired with a pale companion of the same hue, such as MfsGreen with
 * MfsGreenLight.
 */
val MfsGreen = Color(0xFF00A86B)
val MfsGreenLight = Color(0xFFE6F7F0)
val MfsRed = Color(0xFFE53935)
val MfsRedLight = Color(0xFFFFEBEE)
val MfsOrange = Color(0xFFFB8C00)
val MfsOrangeLight = Color(0xFFFFF3E0)
val MfsBlue = Color(0xFF1E88E5)
val MfsBlueLight = Color(0xFFE3F2FD)

// Telecom Operator Colors
val OpGpBlue = Color(0xFF00A3E0)
val OpRobiRed = Color(0xFFE30613)
val OpAirtelRed = Color(0xFFED1C24)
val OpTeletalkGreen = Color(0xFF00843D)
val OpSkittoPurple = Color(0xFF8A2BE2)
val OpBanglalinkOrange = Color(0xFFFF6200)
