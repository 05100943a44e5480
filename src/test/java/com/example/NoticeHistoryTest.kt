/*
 * Checks the notices list and the transaction history against seeded server data. shows waits
 * until a text exists anywhere in the tree. top reads a node's top edge in root coordinates so
 * list order can be compared by position. The history test also drives the search field, which
 * filters by number and shows an empty-state message when nothing matches.
 */
package com.example

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.data.Operator
import com.example.data.Screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NoticeHistoryTest : AppTest() {
    private fun shows(text: String) = waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    /**
     * A smaller top means higher on screen. fetchSemanticsNode fails if the text is on more than
     * one node.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun noticesFromTheStandInAreListed() {
        signIn(Screen.Notices)
        shows("নতুন ড্রাইভ অফার চালু হয়েছে")
        compose.onNodeWithText("অফার").assertExists()
        compose.onNodeWithText("সার্ভার রক্ষণাবেক্ষণ").assertExists()
    }

    @Test
    fun rechargeTopsHistoryAndSearchFindsIt() {
        signIn(Screen.History)
        shows("পেন্ডিং (রিভিউ হচ্ছে)") // the seed's PENDING bill payment
        // Calling handleRecharge on the UI thread adds a ROBI recharge without going through the
        // recharge screen.
        compose.runOnUiThread { viewModel.handleRecharge(Operator.ROBI, "01812345678", 77.0) }
        shows("মোবাইল রিচার্জ (ROBI)")
        // The new ROBI entry must sit above the older GP recharge, so the list runs newest first.
        assertTrue(top("মোবাইল রিচার্জ (ROBI)") < top("মোবাইল রিচার্জ (GP)"))

        // The search box is the only editable field. Typing the recharge number must hide the GP
        // recharge and the bill payment, which do not carry it.
        compose.onNode(hasSetTextAction()).performTextInput("01812345678")
        compose.onNodeWithText("মোবাইল রিচার্জ (ROBI)").assertExists()
        compose.onNodeWithText("মোবাইল রিচার্জ (GP)").assertDoesNotExist()
        compose.onNodeWithText("বিল পেমেন্ট (DESCO)").assertDoesNotExist()

        compose.onNode(hasSetTextAction()).performTextReplacement("no-such-trx")
        shows("কোনো লেনদেন পাওয়া যায়নি")
    }
}
