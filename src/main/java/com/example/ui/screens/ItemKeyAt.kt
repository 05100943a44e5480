/*
 * Returns key applied to the list item at the given index.
 */
package com.example.ui.screens

internal class ItemKeyAt(private val key: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
