/*
 * Same guarded dispatch as notifyResult: runs the callback and logs any Throwable instead of
 * propagating it.
 */
package com.example.data

import android.util.Log

internal suspend fun notifyResultAvatar(
    callback: (Boolean, String) -> Unit,
    success: Boolean,
    msg: String
) {
    try {
        callback(success, msg)
    } catch (e: Throwable) {
        Log.e("MfsRepository", "Callback invocation error: ${e.message}", e)
    }
}
