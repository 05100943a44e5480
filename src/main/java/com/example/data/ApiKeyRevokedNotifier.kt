/*
 * Reports success through onResult with a fixed message and the supplied fallback ApiInfo.
 */
package com.example.data

internal class ApiKeyRevokedNotifier(
    private val onResult: (Boolean, String, ApiInfo) -> Unit,
    private val fallbackInfo: ApiInfo
) {
    
    fun execute() {
        onResult(true, "API Key নিষ্ক্রিয় করা হয়েছে", fallbackInfo)
    }
}
