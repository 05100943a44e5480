/*
 * Two app languages, each with a code, a display name and a flag emoji.
 */
package com.example.data

enum class AppLanguage(val code: String, val displayName: String, val flag: String) {
    BANGLA("bn", "বাংলা", "🇧🇩"),
    ENGLISH("en", "English", "🇬🇧")
}
