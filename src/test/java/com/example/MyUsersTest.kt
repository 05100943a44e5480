/*
 * Exercises the sub-user screen: adding a sub-user at a chosen level, and moving main balance to
 * an existing sub-user. These helpers use plain onNodeWithText without scrolling, and shown waits
 * until any node carries the text. The seeded account starts with 5000 main and its existing
 * sub-user with 100.
 */
package com.example

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.data.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyUsersTest : AppTest() {
    private fun shown(text: String) = waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    private fun type(field: String, value: String) = compose.onNodeWithText(field).performTextInput(value)
    private fun main(phone: String) = backend.server.user(phone)!!.getDouble("balance_main")

    @Test
    fun addsSubUserAtAllowedLevel() {
        signIn(Screen.MyUsers)
        shown("জামাল হোসেন")
        shown("৳ 5,000.00")
        click("নতুন ইউজার")
        type("নাম", "নতুন সাব")
        type("মোবাইল নম্বর", "01944444444")
        type("পাসওয়ার্ড", "222222")
        click("ডিলার (Dealer)")
        click("যোগ করুন")
        waitFor { backend.server.user("01944444444") != null }
        // Choosing the dealer option stores user_level_id 4 on the new account. The header then
        // counts two sub-users, and the signed-in user is still the parent account.
        assertEquals(4, backend.server.user("01944444444")!!.getInt("user_level_id"))
        shown("নতুন সাব")
        shown("সাব-ইউজার (2)")
        assertEquals(USER_PHONE, user.phone)
    }

    @Test
    fun transferMovesBalanceToSubUser() {
        signIn(Screen.MyUsers)
        shown("জামাল হোসেন")
        click("ট্রান্সফার")
        type("পরিমাণ (৳)", "500")
        click("ট্রান্সফার করুন")
        // The wait is on the receiver's 100 + 500 = 600. By then the sender must show 5000 - 500 =
        // 4500 on the server and on screen.
        waitFor { main("01933333333") == 600.0 }
        assertEquals(4500.0, main(USER_PHONE), 0.0)
        shown("৳ 4,500.00")
        shown("৳ 600.00")
    }

    @Test
    fun transferAboveBalanceIsRefused() {
        signIn(Screen.MyUsers)
        shown("জামাল হোসেন")
        click("ট্রান্সফার")
        // 999999 is far above the 5000 main balance, so the transfer is refused and neither
        // balance moves.
        type("পরিমাণ (৳)", "999999")
        click("ট্রান্সফার করুন")
        shown("অপর্যাপ্ত মেইন ব্যালেন্স")
        assertEquals(5000.0, main(USER_PHONE), 0.0)
        assertEquals(100.0, main("01933333333"), 0.0)
    }
}
