package com.example.data

import androidx.compose.ui.graphics.Color
import com.example.ui.theme.MfsPrimary
import com.example.ui.theme.OpAirtelRed
import com.example.ui.theme.OpBanglalinkOrange
import com.example.ui.theme.OpGpBlue
import com.example.ui.theme.OpRobiRed
import com.example.ui.theme.OpSkittoPurple
import com.example.ui.theme.OpTeletalkGreen

/**
 * Declaration order sets each entry's ordinal and its place in values(). ALL takes the app's primary
 * colour.
 */
enum class Operator(val displayName: String, val shortName: String, val brandColor: Color) {
    ALL("সব", "ALL", MfsPrimary),
    GP("Grameenphone", "GP", OpGpBlue),
    ROBI("রবি", "Robi", OpRobiRed),
    AIRTEL("\u098f\u09af\u09bc\u09be\u09b0\u099f\u09c7\u09b2", "Airtel", OpAirtelRed),
    TELETALK("টেলিটক", "Teletalk", OpTeletalkGreen),
    SKITTO("স্কিটো", "Skitto", OpSkittoPurple),
    BANGLALINK("বাংলালিংক", "BL", OpBanglalinkOrange)
}
