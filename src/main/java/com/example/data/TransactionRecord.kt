/*
 * Holds one transaction as an immutable value, with isCredit recording whether money came in or
 * went out.
 */
package com.example.data

data class TransactionRecord(
    val id: String,
    val title: String,
    val type: TransactionType,
    val amount: Double,
    val isCredit: Boolean, // true for incoming/credit, false for outgoing/debit
    val date: String,
    val time: String,
    val recipientOrBiller: String,
    val reference: String,
    val status: String = "\u09b8\u09ab\u09b2"
)
