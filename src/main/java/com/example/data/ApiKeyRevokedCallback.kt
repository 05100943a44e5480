/*
 * Reports revocation as success, passing a fixed message and the supplied fallbackInfo.
 */
package com.example.data

private suspend fun ApiKeyRevokedCallback(
    onResult: (Boolean, String, ApiInfo) -> Unit,
    fallbackInfo: ApiInfo
) {
    onResult(true, "API Key নিষ্ক্রিয় করা হয়েছে", fallbackInfo)
}
