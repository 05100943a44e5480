/*
 * Delivers a myUsers result of sub-user and allowed-level arrays plus a balance to a
 * five-parameter callback, logging any Throwable it throws.
 */
package com.example.data

import android.util.Log
import org.json.JSONArray

/**
 * ==============================
 * ★ myUsers callback dispatcher — 5 params
 * ==============================
 */
internal suspend fun notifyResultMyUsers(
    callback: (Boolean, String, JSONArray, JSONArray, Double) -> Unit,
    success: Boolean,
    msg: String,
    subUsers: JSONArray,
    allowedLevels: JSONArray,
    balance: Double
) {
    try {
        // The JSONArray objects are passed by reference, so the callback can mutate the caller's
        // arrays.
        callback(success, msg, subUsers, allowedLevels, balance)
    } catch (e: Throwable) {
        Log.e("MfsRepository", "Callback invocation error: ${e.message}", e)
    }
}
