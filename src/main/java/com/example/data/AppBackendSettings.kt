/*
 * Gathers the app's backend-driven settings into one immutable value: branding, support contact
 * links, a welcome notice, add-money and recharge switches, and lists of user levels, payment
 * methods, admin bank accounts, banners, providers and banks. Every property has a default, so an
 * instance can be built with no arguments and then partly overridden.
 */
package com.example.data

/**
 * Being a data class, it compares by value, and copy can change one setting while keeping the
 * rest. The two mode properties are plain strings, so any text is accepted, not only "AUTO_SMS" or
 * "AUTO".
 */
data class AppBackendSettings(
    val appName: String = "Demo Store",
    val appLogoUrl: String = "",
    val supportWhatsappLink: String = "https://wa.me/8801700000000",
    val supportTelegramLink: String = "https://t.me/demostoresupport",
    val supportYoutubeLink: String = "https://youtube.com/@demostore",
    val supportWhatsappGroupLink: String = "https://chat.whatsapp.com/samplegroup",
    val supportTelegramGroupLink: String = "https://t.me/demostorecommunity",
    val supportPhone: String = "01700000000",
    val supportEmail: String = "support@demostore.example",
    val welcomeNoticeEnabled: Boolean = false,
    val welcomeNoticeTitle: String = "স্বাগতম Demo Store টেলিকমে!",
    val welcomeNoticeMessage: String = "",
    val welcomeNoticeImage: String = "",
    val onesignalAppId: String = "",
    val bkashApiStatus: Boolean = false,
    val addMoneyMode: String = "AUTO_SMS",
    val addMoneyBkashActive: Boolean = true,
    val addMoneyTrxidActive: Boolean = true,
    val addMoneyBankActive: Boolean = true,
    val smsReadApiActive: Boolean = true,
    val rechargeApiMode: String = "AUTO",
    val rechargeCommissionPercent: Double = 2.5, // কমিশন শতাংশ (%)
    val minRechargeAmount: Double = 10.0, // সর্বনিম্ন রিচার্জ লিমিট
    val userLevels: List<UserLevel> = emptyList(),
    val paymentMethods: List<PaymentMethodInfo> = emptyList(),
    val adminBankAccounts: List<AdminBankAccount> = emptyList(),
    val banners: List<BannerItem> = emptyList(),
    val mfsProviders: List<MfsProvider> = emptyList(),
    val banks: List<BankInfo> = emptyList()
)
