/*
 * Adapts a per-item content-type lambda into an index-based function by looking up the JSONObject
 * at that index.
 */
package com.example.ui.screens

import org.json.JSONObject

internal class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<JSONObject>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
