/*
 * Walks the bill-pay, send-money, MFS banking, bank-transfer and internet-banking screens through
 * their forms and checks the debited balance on the server. Bills and bank transfers come out of
 * bank, which starts at 3000. Send money and cash in come out of main, which starts at 5000.
 * Refused inputs must leave the balance as seeded.
 */
package com.example

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.example.data.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentsScreensTest : AppTest() {
    private fun balance(key: String) = backend.server.user(USER_PHONE)!!.getDouble(key)
    private fun shows(text: String) = waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Waiting for the text first means the click never targets a node that is not composed yet.
     * performScrollTo then brings it into view inside the scrolled form.
     */
    private fun tap(text: String) { shows(text); compose.onNodeWithText(text).performScrollTo().performClick() }
    private fun type(label: String, text: String) = compose.onNodeWithText(label).performScrollTo().performTextInput(text)

    @Test
    fun billPaymentDebitsBankBalance() {
        signIn(Screen.BillPay)
        tap("DESCO পোস্টপেইড")
        type("এস এম এস একাউন্ট নাম্বার দিন", "123456789")
        type("টাকার পরিমাণ", "850")
        type("বিলের মাস (যেমন 2025-05)", "2025-06")
        tap("বিল পরিশোধ করুন")
        shows("বিল পে সফল!")
        // 3000 - 850 = 2150 on bank, with no fee on this bill.
        assertEquals(2150.0, balance("balance_bank"), 0.001)
    }

    @Test
    fun blankCustomerIdIsRefused() {
        signIn(Screen.BillPay)
        // No customer or meter id is typed, so the payment is refused with that message and bank
        // stays at 3000.
        tap("গ্যাস")
        tap("তিতাস গ্যাস")
        type("টাকার পরিমাণ", "500")
        tap("বিল পরিশোধ করুন")
        shows("সঠিক কাস্টমার / মিটার আইডি দিন")
        assertEquals(3000.0, balance("balance_bank"), 0.001)
    }

    @Test
    fun sendMoneyDebitsMainWithProviderCharge() {
        signIn(Screen.SendMoney)
        tap("Nagad")
        type("প্রাপকের নম্বর", "01555555555")
        type("টাকার পরিমাণ", "500")
        type("গোপন পিন", "12345")
        tap("সেন্ড মানি (P2P) কনফার্ম করুন")
        shows("লেনদেন রিকোয়েস্ট সফল!")
        // 500 sent plus a charge of 4 for this provider: 5000 - 504 = 4496 on main.
        assertEquals(5000.0 - 504.0, balance("balance_main"), 0.001)
    }

    @Test
    fun threeDigitPinIsRefused() {
        signIn(Screen.MfsBanking)
        tap("bKash")
        tap("ক্যাশ ইন (Cash In)")
        type("প্রাপকের নম্বর", "01555555555")
        type("টাকার পরিমাণ", "500")
        // Three digits is below the four or five the form accepts, so main stays at 5000.
        type("গোপন পিন", "123")
        tap("ক্যাশ ইন (Cash In) কনফার্ম করুন")
        shows("আপনার ৪ বা ৫ ডিজিটের গোপন পিন দিন")
        assertEquals(5000.0, balance("balance_main"), 0.001)
    }

    @Test
    fun npsbTransferDebitsBankWithTheBanksFee() {
        signIn(Screen.MfsBanking)
        tap("ব্যাংক ট্রান্সফার")
        tap("Sonali Bank")
        compose.onNodeWithText("RTGS (High Value Transfer)").assertDoesNotExist() // not enabled at Sonali
        tap("NPSB (National Payment Switch)")
        type("একাউন্ট হোল্ডারের নাম", "Karim")
        type("একাউন্ট নম্বর", "1234567890")
        type("শাখার নাম", "Motijheel")
        type("রাউটিং নম্বর", "200274000")
        type("টাকার পরিমাণ", "1000")
        type("গোপন পিন", "1234")
        tap("ট্রান্সফার কনফার্ম করুন")
        shows("ব্যাংক ট্রান্সফার সফল!")
        // 1000 transferred plus a fee of 15 at this bank: 3000 - 1015 = 1985 on bank.
        assertEquals(3000.0 - 1015.0, balance("balance_bank"), 0.001)
    }

    @Test
    fun internetBankingListsLatestTransactionsAndOpensHistory() {
        signIn(Screen.InternetBanking)
        // The seed's GP recharge is among the latest transactions, and the see-all link must then
        // move the screen to History.
        shows("মোবাইল রিচার্জ (GP)")
        tap("সব দেখুন")
        waitFor { viewModel.currentScreen.value == Screen.History }
        shows("লেনদেনের ইতিহাস")
    }
}
