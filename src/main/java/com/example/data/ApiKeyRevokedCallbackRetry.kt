/*
 * Same unconditional success report as ApiKeyRevokedCallback, with the same message and
 * fallbackInfo.
 */
package com.example.data

private suspend fun ApiKeyRevokedCallbackRetry(
    onResult: (Boolean, String, ApiInfo) -> Unit,
    fallbackInfo: ApiInfo
) {
    onResult(true, "API Key নিষ্ক্রিয় করা হয়েছে", fallbackInfo)
}
