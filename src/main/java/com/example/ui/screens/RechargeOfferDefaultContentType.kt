package com.example.ui.screens

// Default content type for the offer list: every item maps to null.
internal object RechargeOfferDefaultContentType : (Any?) -> Nothing? {
    /**
     * The Nothing? return type means null is the only value this can return.
     */
    override fun invoke(item: Any?): Nothing? = null
}
