package com.example.ui.screens

/**
 * Always returns null, so operator items fall back to position-based keys.
 */
internal object OperatorNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
