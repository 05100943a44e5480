package com.example.ui.screens

// Default content type for offer list items: no content type.
internal object OffersListDefaultContentType : Function1<Any?, Nothing?> {
    /**
     * Returns null for every item, so no item is told apart by content type.
     */
    override fun invoke(it: Any?): Nothing? = null
}
