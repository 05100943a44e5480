/*
 * A singleton function object that fits anywhere a content-type lambda is expected.
 */
package com.example.ui.screens

/**
 * Always returns null, so all offer items share one content type.
 */
internal object OfferNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
