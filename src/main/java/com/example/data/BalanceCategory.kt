/*
 * A fixed set of three balance kinds, each pairing a title, subtitle, usage tag and icon name
 * string.
 */
package com.example.data

/**
 * The declaration order MAIN, DRIVE, BANK gives ordinals 0, 1 and 2.
 */
enum class BalanceCategory(val title: String, val subtitle: String, val usageTag: String, val iconName: String) {
    MAIN("মেইন ব্যালেন্স", "মোবাইল রিচার্জ", "শুধুমাত্র মোবাইল রিচার্জ", "phone_android"),
    DRIVE("ড্রাইভ ব্যালেন্স", "ড্রাইভ অফার", "সকল প্রকার অফার ক্রয়", "local_offer"),
    BANK("ব্যাংক ব্যালেন্স", "ব্যাংকিং ও বিল পে", "ব্যাংকিং ও সকল বিল পে", "account_balance")
}
