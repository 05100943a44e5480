package com.example.data

// ==============================
// Callback helper for a newly generated API key (success includes ApiInfo)
// ==============================
private suspend fun NewApiKeyCallbackRetry(
    onResult: (Boolean, String, ApiInfo) -> Unit,
    fallbackInfo: ApiInfo
) {
    // Same fixed success message as NewApiKeyCallback; nothing here is retried.
    onResult(true, "নতুন API Key তৈরি হয়েছে!", fallbackInfo)
}
