/*
 * Tests the mobile recharge screen from operator choice to confirmation. rechargeFromScreen fills
 * the user's own number with the My Number button, types an amount and submits. It then confirms
 * in a dialog that must show that number. Main starts at 5000 and drive at 2000.
 */
package com.example

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.data.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RechargeScreenTest : AppTest() {
    private fun balance(key: String) = backend.server.user(USER_PHONE)!!.getDouble(key)

    private fun rechargeFromScreen(amount: String) {
        compose.onNodeWithContentDescription("My Number").performClick()
        compose.onNodeWithText("টাকার পরিমাণ লিখুন").performTextInput(amount)
        compose.onNodeWithText("রিচার্জ করুন").performClick()
        compose.onNodeWithText("রিচার্জ নিশ্চিতকরণ").assertExists()
        compose.onNodeWithText("নম্বর: $USER_PHONE").assertExists()
        compose.onNodeWithText("হ্যাঁ, রিচার্জ করুন").performClick()
    }

    @Test
    fun rechargeDebitsMainBalanceAndShowsSuccess() {
        signIn(Screen.MobileRecharge)
        compose.onNodeWithText("রবি").performClick()
        rechargeFromScreen("50")
        waitFor { viewModel.showSuccessDialog.value }
        compose.onNodeWithText("রিচার্জ সফল হয়েছে!").assertExists()
        // 5000 - 50 = 4950 on main.
        assertEquals(4950.0, balance("balance_main"), 0.001)
        // The newest transaction comes first in the repository list, and its type must be the
        // recharge kind.
        assertEquals("MOBILE_RECHARGE", viewModel.repository.transactions.value.first().type.name)
    }

    @Test
    fun amountUnderTenIsRefused() {
        signIn(Screen.MobileRecharge)
        // 5 is below the minimum of 10. The refusal arrives after confirming, and main stays at
        // 5000.
        rechargeFromScreen("5")
        waitFor { viewModel.errorMessage.value == "সর্বনিম্ন রিচার্জ পরিমাণ ৳১০" }
        compose.onNodeWithText("সর্বনিম্ন রিচার্জ পরিমাণ ৳১০").assertExists()
        assertEquals(5000.0, balance("balance_main"), 0.001)
    }

    @Test
    fun operatorOfferCardFillsAmountAndItsButtonBuysIt() {
        signIn(Screen.MobileRecharge)
        compose.onNodeWithText("রবি").performClick()
        compose.onNodeWithText("অফার দেখুন (4)").performClick()
        compose.onNodeWithText("১২০ মিনিট").performClick() // D4, ৳72: the card click only takes its price
        compose.onNodeWithText("72").assertExists()
        // Tapping the card only fills the amount, so drive is still 2000.
        assertEquals(2000.0, balance("balance_drive"), 0.001)
        compose.onNodeWithText("অফার দেখুন (4)").performClick()
        compose.onAllNodesWithText("অফারটি সক্রিয় করুন")[0].performClick() // buys D4 (DRIVE) for the user's own number
        waitFor { viewModel.showSuccessDialog.value }
        compose.onNodeWithText("অফার কেনা সফল হয়েছে!").assertExists()
        // The offer's own button buys it: 2000 - 72 = 1928 on drive.
        assertEquals(1928.0, balance("balance_drive"), 0.001)
    }
}
