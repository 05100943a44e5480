/*
 * Lists the three payment modes, each carrying a Bangla title and a subtitle for display.
 */
package com.example.data

enum class MfsServiceMode(val banglaTitle: String, val subtitle: String) {
    SEND_MONEY(
        "সেন্ড মানি (P2P)", 
        "ব্যক্তিগত একাউন্টে পাঠানো"
    ),
    CASH_IN(
        "ক্যাশ ইন (Cash In)", 
        "এজেন্ট রিচার্জ / ক্যাশ ইন"
    ),
    MERCHANT_PAY(
        "পেমেন্ট (Merchant)", 
        "মার্চেন্ট বিল বা কিউআর পেমেন্ট"
    )
}
