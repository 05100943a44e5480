/*
 * Wraps a per-item key function so it can be looked up by list index.
 */
package com.example.ui.screens

internal class RechargeOfferKeyLambda<T>(
    val key: (item: T) -> Any,
    val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
