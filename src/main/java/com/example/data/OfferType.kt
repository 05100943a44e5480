/*
 * Offer categories, each paired with a Bangla title for display.
 */
package com.example.data

enum class OfferType(val banglaTitle: String) {
    MINUTE("মিনিট অফার"),
    INTERNET("ইন্টারনেট প্যাক"),
    BUNDLE("বান্ডেল প্যাক"),
    ALL("সব অফার")
}
