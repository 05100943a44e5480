package com.example.ui.screens

/**
 * Always returns null, so offer-type items fall back to position-based keys.
 */
internal object OfferTypeNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
