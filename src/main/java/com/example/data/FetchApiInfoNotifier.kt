/*
 * Passes a success flag, the caller's message and ApiInfo straight to onResult.
 */
package com.example.data

internal class FetchApiInfoNotifier(
    private val onResult: (Boolean, String, ApiInfo) -> Unit,
    private val msg: String,
    private val apiInfo: ApiInfo
) {
    
    fun execute() {
        onResult(true, msg, apiInfo)
    }
}
