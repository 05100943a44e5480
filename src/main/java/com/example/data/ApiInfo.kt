/*
 * An immutable record of an API key, its status, a level name, four commission figures, and
 * endpoint and document URL strings.
 */
package com.example.data

/**
 * hasApiKey is stored separately, not computed from apiKey. The defaults describe no key: apiKey
 * null, status INACTIVE, empty URLs, 2.5 recharge percent.
 */
data class ApiInfo(
    val apiKey: String? = null,
    val apiStatus: String = "INACTIVE",
    val hasApiKey: Boolean = false,
    val levelName: String = "গ্রাহক (Customer)",
    val rechargeCommissionPercent: Double = 2.5,
    val addMoneyCommissionPerThousand: Double = 0.0,
    val bankingCommissionFixed: Double = 0.0,
    val billPayCommissionFixed: Double = 0.0,
    val rechargeEndpoint: String = "",
    val balanceEndpoint: String = "",
    val statusEndpoint: String = "",
    val docsUrl: String = "",
    val pdfUrl: String = ""
)
