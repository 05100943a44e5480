/*
 * Content-type function that returns null for every item it gets.
 */
package com.example.ui.screens

internal object OperatorListDefaultContentType : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
