/*
 * Maps a list index to the key computed for the item there.
 */
package com.example.ui.screens

internal class OffersListKeyLambda(private val key: (Any?) -> Any, private val items: List<Any?>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
