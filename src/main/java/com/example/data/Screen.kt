/*
 * Maps each navigable screen to a fixed route string; all but one are singleton objects, while
 * BkashGateway is a data class carrying payment arguments.
 */
package com.example.data

sealed class Screen(val route: String) {
    object Login : Screen("login")
    object Register : Screen("register")
    object Home : Screen("home")
    object MobileRecharge : Screen("mobile_recharge")
    object BundlePacks : Screen("bundle_packs")
    object MinuteOffers : Screen("minute_offers")
    object RegularOffers : Screen("regular_offers")
    object BillPay : Screen("bill_pay")
    object History : Screen("history")
    object Profile : Screen("profile")
    object MyUsers : Screen("my_users")
    object Support : Screen("support")
    object Notices : Screen("notices")
    object ApiIntegration : Screen("api_integration")
    object QrScan : Screen("qr_scan")
    object InternetBanking : Screen("internet_banking")
    object MfsBanking : Screen("mfs_banking")
    object BankingServices : Screen("banking_services")
    object SendMoney : Screen("send_money")
    object InternetPacks : Screen("internet_packs")
    /**
     * Every BkashGateway instance shares the route "bkash_gateway", so its amount, URL, payment ID
     * and order ID travel in the object itself, not the route; data class equality compares all
     * five fields.
     */
    data class BkashGateway(
        val amount: Double,
        val balanceType: String = "MAIN",
        val bkashUrl: String,
        val paymentId: String,
        val orderId: String = ""
    ) : Screen("bkash_gateway")
}
