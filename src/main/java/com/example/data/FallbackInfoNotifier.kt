/*
 * Reports success through onResult with a fixed message and the given fallback ApiInfo.
 */
package com.example.data

internal class FallbackInfoNotifier(
    private val onResult: (Boolean, String, ApiInfo) -> Unit,
    private val fallbackInfo: ApiInfo
) {
    
    fun execute() {
        onResult(true, "তথ্য লোড হয়েছে", fallbackInfo)
    }
}
