/*
 * Turns the key function into an index lookup by applying it to the operator at that position.
 */
package com.example.ui.screens

import com.example.data.Operator

internal class OperatorKeyAt(
    private val key: Any?.() -> Any?,
    private val items: List<Operator>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
