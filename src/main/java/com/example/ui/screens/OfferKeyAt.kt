/*
 * Turns the key function into an index lookup by applying it to the offer at that position.
 */
package com.example.ui.screens

import com.example.data.TelecomOffer

internal class OfferKeyAt(
    private val key: Any?.() -> Any?,
    private val items: List<TelecomOffer>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
