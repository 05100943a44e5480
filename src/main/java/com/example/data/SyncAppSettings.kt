/*
 * Refreshes app settings by delegating directly to fetchAppSettingsOnline on the repository.
 */
package com.example.data

internal fun MfsRepository.syncAppSettings() { fetchAppSettingsOnline() }
