/*
 * Wraps a per-item content-type function so it can be looked up by list index.
 */
package com.example.ui.screens

internal class RechargeOfferContentTypeLambda<T>(
    val contentType: (item: T) -> Any?,
    val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
