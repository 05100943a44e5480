/*
 * Turns an item-based content-type function into an index-based one by looking up items[i].
 */
package com.example.ui.screens

import com.example.data.OfferType

class RegularOffersItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<OfferType>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
