/*
 * Forwards the success flag, message, bKash URL, payment ID and order ID to a callback, logging
 * rather than rethrowing any Throwable.
 */
package com.example.data

import android.util.Log

internal suspend fun notifyResultBkash(
    callback: (Boolean, String, String, String, String) -> Unit,
    success: Boolean,
    msg: String,
    bkashUrl: String,
    paymentId: String,
    orderId: String
) {
    try {
        // The three IDs are all Strings, so only argument order keeps them apart.
        callback(success, msg, bkashUrl, paymentId, orderId)
    } catch (e: Throwable) {
        Log.e("MfsRepository", "Callback invocation error: ${e.message}", e)
    }
}
