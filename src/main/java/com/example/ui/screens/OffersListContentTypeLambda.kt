/*
 * Turns a content-type function that takes an item into one that looks the item up by list index.
 */
package com.example.ui.screens

internal class OffersListContentTypeLambda(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
