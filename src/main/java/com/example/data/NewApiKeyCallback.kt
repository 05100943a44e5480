package com.example.data

// ==============================
// Callback helper for a newly generated API key (success includes ApiInfo)
// ==============================
private suspend fun NewApiKeyCallback(
    onResult: (Boolean, String, ApiInfo) -> Unit,
    fallbackInfo: ApiInfo
) {
    // Always reports success and passes fallbackInfo back as given.
    onResult(true, "নতুন API Key তৈরি হয়েছে!", fallbackInfo)
}
