/*
 * Content-type function that ignores its item and always returns null.
 */
package com.example.ui.screens

internal object NullContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
