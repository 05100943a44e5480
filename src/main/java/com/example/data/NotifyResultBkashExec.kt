/*
 * As an MfsRepository extension, passes success, message and a nullable trxId to the callback,
 * logging any Throwable instead of propagating it.
 */
package com.example.data

import android.util.Log

internal suspend fun MfsRepository.notifyResultBkashExec(
    callback: (Boolean, String, String?) -> Unit,
    success: Boolean,
    msg: String,
    trxId: String?
) {
    try {
        callback(success, msg, trxId)
    } catch (e: Throwable) {
        Log.e("MfsRepository", "Callback invocation error: ${e.message}", e)
    }
}
