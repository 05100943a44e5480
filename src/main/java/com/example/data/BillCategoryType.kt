/*
 * Fixes the bill categories, pairing each with a Bangla label and an icon name string.
 */
package com.example.data

// Static bill categories
enum class BillCategoryType(val banglaName: String, val iconName: String) {
    ELECTRICITY("বিদ্যুৎ", "bolt"),
    GAS("গ্যাস", "local_fire_department"),
    WATER("পানি", "water_drop"),
    INTERNET("ইন্টারনেট", "wifi"),
    TV("টিভি", "tv"),
    EDUCATION("শিক্ষা", "school"),
    INSURANCE("ইন্সুরেন্স", "health_and_safety"),
    MORE("আরও", "apps")
}
