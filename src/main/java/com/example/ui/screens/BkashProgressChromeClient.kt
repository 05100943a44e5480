/*
 * Mirrors WebView load progress, from 0 to 100, into a Compose int state and clears the shared
 * isLoading flag once progress reaches 100, alongside the page-finished handling.
 */
package com.example.ui.screens

import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class BkashProgressChromeClient(
    private val progressVal: MutableIntState,
    private val isLoading: MutableState<Boolean>
) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        progressVal.intValue = newProgress
        if (newProgress >= 100) {
            isLoading.value = false
        }
    }
}
