/*
 * Holds one user level's activation charge, per-service commissions and fees, a hex badge colour
 * and sortOrder, with defaults for every pricing field.
 */
package com.example.data

data class UserLevel(
    val id: Int,
    val levelName: String,
    val levelCode: String,
    val activationCharge: Double = 0.0,
    val addMoneyCommission: Double = 0.0,
    val rechargeCommission: Double = 2.5,
    val bankingCommission: Double = 0.0,
    val bankingFee: Double = 5.0,
    val billPayCommission: Double = 0.0,
    val billPayFee: Double = 5.0,
    val badgeColor: String = "#0284c7",
    val sortOrder: Int = 1
)
