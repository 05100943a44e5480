/*
 * Holds one user's account, contact, level and API fields, each with a default value, and derives
 * a single displayed balance from the separate balance fields.
 */
package com.example.data

/**
 * Because every property has a default, UserProfile() with no arguments builds a complete profile.
 */
data class UserProfile(
    val id: String = "1",
    val name: String = "নমুনা ব্যবহারকারী",
    val phone: String = "+8801000000000",
    val email: String = "user@mail.example",
    val avatarUrl: String? = null,
    val balance: Double = 0.00,
    val balanceMain: Double = 0.00,
    val balanceDrive: Double = 0.00,
    val balanceBank: Double = 0.00,
    val userLevelId: Int = 2, // 2 = Retailer
    val levelName: String = "রিটেইলার (Retailer)",
    val badgeColor: String = "#0284c7",
    val isVerified: Boolean = true,
    val referralCode: String = "MFS880",
    val unreadNoticesCount: Int = 0,
    val apiKey: String? = null,
    val apiStatus: String = "ACTIVE"
) {
    // Sum of the split balances, or the plain balance when none of them is positive
    val totalBalance: Double
        get() {
            // The test is on the sum, so with balanceMain 100.0, balanceDrive -100.0 and
            // balanceBank 0.0 the total is 0.0 and balance is returned.
            val total = balanceMain + balanceDrive + balanceBank
            // With balanceMain 50.0 and the other two at 0.0, the result is 50.0 even if balance
            // is 200.0.
            return if (total > 0.0) total else balance
        }
}
