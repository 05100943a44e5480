/*
 * Reports success through onResult with a fixed message and the given fallback ApiInfo.
 */
package com.example.data

internal class OfflineFallbackInfoNotifier(
    private val onResult: (Boolean, String, ApiInfo) -> Unit,
    private val fallbackInfo: ApiInfo
) {
    
    fun execute() {
        onResult(true, "অফলাইন তথ্য লোড হয়েছে", fallbackInfo)
    }
}
