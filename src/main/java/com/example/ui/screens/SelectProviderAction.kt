/*
 * No-argument action that writes its provider into the shared selection state, replacing any
 * earlier selection.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.data.MfsProvider

internal class SelectProviderAction(
    private val provider: MfsProvider,
    private val selectedProvider: MutableState<MfsProvider?>
) : (() -> Unit) {
    override fun invoke() {
        selectedProvider.value = provider
    }
}
