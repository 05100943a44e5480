/*
 * Describes one priced telecom offer for an Operator; volume strings and description default to
 * empty, cashback to zero, and offerType to "DRIVE".
 */
package com.example.data

data class TelecomOffer(
    val id: String,
    val operator: Operator,
    val type: OfferType,
    val title: String,
    val validity: String,
    val price: Double,
    val originalPrice: Double,
    val dataVolume: String = "",
    val minutesVolume: String = "",
    val smsVolume: String = "",
    val cashback: Double = 0.0,
    val description: String = "",
    val offerType: String = "DRIVE"
)
