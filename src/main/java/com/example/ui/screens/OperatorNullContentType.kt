/*
 * A singleton function object for operator list items that ignores its argument.
 */
package com.example.ui.screens

/**
 * Always returns null, so all operator items share one content type.
 */
internal object OperatorNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
