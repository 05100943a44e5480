package com.example.data

import androidx.compose.ui.graphics.Color
import com.example.ui.theme.opBanglalinkOrange
import com.example.ui.theme.opGpBlue
import com.example.ui.theme.opAirtelRed
import com.example.ui.theme.opRobiRed
import com.example.ui.theme.opSkittoPurple
import com.example.ui.theme.opTeletalkGreen

/**
 * Declaration order sets each entry's ordinal and its place in values(). ALL alone takes a literal
 * ARGB color instead of a theme constant.
 */
enum class Operator(val displayName: String, val shortName: String, val brandColor: Color) {
    ALL("সব", "ALL", Color(0xFF341B94)),
    GP("Grameenphone", "GP", opGpBlue),
    ROBI("রবি", "Robi", opRobiRed),
    AIRTEL("\u098f\u09af\u09bc\u09be\u09b0\u099f\u09c7\u09b2", "Airtel", opAirtelRed),
    TELETALK("টেলিটক", "Teletalk", opTeletalkGreen),
    SKITTO("স্কিটো", "Skitto", opSkittoPurple),
    BANGLALINK("বাংলালিংক", "BL", opBanglalinkOrange)
}
