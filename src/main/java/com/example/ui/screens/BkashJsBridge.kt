/*
 * Exposes two JavaScript-callable methods that forward the page's success flag, message and
 * transaction id unchanged to the same onComplete callback.
 */
package com.example.ui.screens

import android.webkit.JavascriptInterface

class BkashJsBridge(private val onComplete: (Boolean, String, String) -> Unit) {
    @JavascriptInterface
    fun onPaymentComplete(success: Boolean, message: String, trxId: String) {
        onComplete(success, message, trxId)
    }

    @JavascriptInterface
    fun onPaymentStatus(success: Boolean, message: String, trxId: String) {
        onComplete(success, message, trxId)
    }
}
