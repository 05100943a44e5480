package com.example.ui.screens

/**
 * Always returns null, so offer items fall back to position-based keys.
 */
internal object OfferNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
