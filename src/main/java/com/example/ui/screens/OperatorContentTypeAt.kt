/*
 * Looks up the operator at a list index and applies the content-type function to it; an index
 * outside the list throws.
 */
package com.example.ui.screens

import com.example.data.Operator

internal class OperatorContentTypeAt(
    private val contentType: Any?.() -> Any?,
    private val items: List<Operator>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
