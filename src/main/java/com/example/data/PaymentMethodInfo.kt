/*
 * Holds one payment method's account details; qrImage and instructions default to empty.
 */
package com.example.data

data class PaymentMethodInfo(
    val id: Int,
    val name: String,
    val type: String,
    val accountType: String,
    val accountNumber: String,
    val qrImage: String = "",
    val instructions: String = ""
)
