/*
 * Invokes a two-argument result callback, logging and swallowing any Throwable it throws so the
 * caller carries on.
 */
package com.example.data

import android.util.Log

// ==============================
// Safe result dispatcher
// ==============================
internal suspend fun notifyResult(
    callback: (Boolean, String) -> Unit,
    success: Boolean,
    msg: String
) {
    try {
        callback(success, msg)
    } catch (e: Throwable) {
        // Logged under the fixed MfsRepository tag; nothing is rethrown.
        Log.e("MfsRepository", "Callback invocation error: ${e.message}", e)
    }
}
