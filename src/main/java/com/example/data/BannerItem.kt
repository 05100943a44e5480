/*
 * Holds one banner's title, image URL, optional action and sort position.
 */
package com.example.data

data class BannerItem(
    val id: String,
    val title: String,
    val imageUrl: String,
    val actionType: String = "NONE",
    val actionData: String = "",
    val sortOrder: Int = 1
)
