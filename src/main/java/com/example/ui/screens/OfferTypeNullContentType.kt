/*
 * A singleton handed to the type-chip LazyRow in RegularOffersScreen as its content-type source.
 */
package com.example.ui.screens

/**
 * Always returns null, so all offer-type items share one content type.
 */
internal object OfferTypeNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
