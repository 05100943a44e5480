/*
 * Lists the three transfer channels, each with a full name, plus a short badge label and a speed
 * note in Bangla.
 */
package com.example.data

// Enum to represent types of transfers
enum class BankTransferChannel(val channelName: String, val badgeTitle: String, val speed: String) {
    NPSB("NPSB (National Payment Switch)", "২৪/৭ ইনস্ট্যান্ট", "তাৎক্ষণিক জমা"),
    BEFTN("BEFTN (Electronic Funds)", "রেগুলার ক্লিয়ারিং", "১-২ কার্যদিবস"),
    RTGS("RTGS (High Value Transfer)", "বড় অঙ্কের ফান্ড", "তাৎক্ষণিক (৳১ লক্ষ+)")
}
