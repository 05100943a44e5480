/*
 * Holds one bank account record: holder, branch, routing number, account type, instructions, and a
 * minimum and maximum amount.
 */
package com.example.data

/**
 * Only id, bankName and accountNumber are required; limits default to 500.0 through 500000.0.
 */
data class AdminBankAccount(
    val id: Int,
    val bankName: String,
    val accountNumber: String,
    val accountHolderName: String = "",
    val branchName: String = "",
    val routingNumber: String = "",
    val accountType: String = "CURRENT",
    val instructions: String = "",
    val minAmount: Double = 500.0,
    val maxAmount: Double = 500000.0
)
