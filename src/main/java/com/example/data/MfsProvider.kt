/*
 * Holds one provider's display details, charges, commission and active flag as an immutable value
 * whose equality covers every field.
 */
package com.example.data

/**
 * Callers must pass id, name, shortName and brandColorHex; other fields take the defaults shown.
 */
data class MfsProvider(
    val id: String,
    val name: String,
    val shortName: String,
    val brandColorHex: String,
    val logoText: String = "",
    val sendMoneyCharge: Double = 5.0,
    val cashInCharge: Double = 0.0,
    val paymentCharge: Double = 0.0,
    val commissionPercent: Double = 0.5,
    val isActive: Boolean = true,
    val instructions: String = ""
)
