/*
 * Reports success through onResult with a fixed message and the given fallback ApiInfo.
 */
package com.example.data

internal class ApiKeyGeneratedNotifier(
    private val onResult: (Boolean, String, ApiInfo) -> Unit,
    private val fallbackInfo: ApiInfo
) {
    
    fun execute() {
        onResult(true, "নতুন API Key তৈরি হয়েছে!", fallbackInfo)
    }
}
