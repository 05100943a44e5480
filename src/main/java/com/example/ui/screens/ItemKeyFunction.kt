/*
 * Turns an item key lambda into an index lookup over the list; an index out of range throws.
 */
package com.example.ui.screens

import org.json.JSONObject

internal class ItemKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<JSONObject>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
