/*
 * Invokes a callback with success, message and an extra Boolean flag, logging any Throwable rather
 * than propagating it.
 */
package com.example.data

import android.util.Log

internal suspend fun notifyResultWithExtra(
    callback: (Boolean, String, Boolean) -> Unit,
    success: Boolean,
    msg: String,
    extra: Boolean
) {
    try {
        callback(success, msg, extra)
    } catch (e: Throwable) {
        Log.e("MfsRepository", "Callback invocation error: ${e.message}", e)
    }
}
