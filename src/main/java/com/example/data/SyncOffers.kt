/*
 * Refreshes offers by delegating directly to fetchOffersOnline on the repository.
 */
package com.example.data

internal fun MfsRepository.syncOffers() { fetchOffersOnline() }
