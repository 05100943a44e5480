/*
 * Closed set of transaction kinds used by each TransactionRecord's type field.
 */
package com.example.data

enum class TransactionType {
    FUND_TRANSFER,
    MOBILE_RECHARGE,
    BILL_PAYMENT,
    MFS_TRANSFER,
    BANK_TRANSFER,
    CASH_IN,
    MERCHANT_PAYMENT,
    OFFER_PURCHASE,
    ADD_MONEY
}
