/*
 * Describes one bank: its codes and names, which transfer channels it accepts and each channel's
 * fee, a brand color and an active flag.
 */
package com.example.data

data class BankInfo(
    val id: String,
    val bankCode: String,
    val bankName: String,
    val shortName: String,
    val category: String = "PRIVATE",
    val isNpsbEnabled: Boolean = true,
    val isBeftnEnabled: Boolean = true,
    val isRtgsEnabled: Boolean = true,
    val npsbFee: Double = 10.0,
    val beftnFee: Double = 0.0,
    val rtgsFee: Double = 50.0,
    val brandColorHex: String = "#0F766E",
    val isActive: Boolean = true
)
