/*
 * Holds one notice, whose tag color defaults to a red hex string.
 */
package com.example.data

data class NoticeItem(
    val id: String,
    val title: String,
    val body: String,
    val date: String,
    val tag: String,
    val tagColorHex: String = "#E53935" // Red default
)
