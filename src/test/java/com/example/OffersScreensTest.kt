/*
 * Buys offers from the regular-offer and internet-pack screens and checks which balance the server
 * debits. Regular offers come out of main and pay their cashback back into main. Internet packs
 * come out of drive. The search helper types into the pack search field, whose filter matches pack
 * sizes as well as validity text.
 */
package com.example

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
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
class OffersScreensTest : AppTest() {
    private fun balance(key: String) = backend.server.user(USER_PHONE)!!.getDouble(key)
    private fun search(text: String) = compose.onNodeWithText("প্যাক খুঁজুন (যেমন: 10GB, 500 Min, 30 দিন)").performTextInput(text)

    @Test
    fun buyingARegularOfferDebitsMainAndCreditsCashback() {
        signIn(Screen.RegularOffers)
        search("3GB") // R1: GP 3GB, ৳149, cashback ৳10
        // With the filter leaving one card, exactly one buy button remains, so onNodeWithText
        // finds it.
        compose.onNodeWithText("কিনুন").performScrollTo().performClick()
        compose.onNodeWithText("রিচার্জের মোবাইল নম্বর").performTextInput("01819999999")
        compose.onNodeWithText("রিচার্জ করুন").performClick()
        waitFor { viewModel.showSuccessDialog.value }
        compose.onNodeWithText("অফার রিচার্জ সফল হয়েছে!").assertExists()
        // 149 debited and 10 cashback credited leaves 5000 - 149 + 10 = 4861 on main.
        assertEquals(5000.0 - 149 + 10, balance("balance_main"), 0.001)
    }

    @Test
    fun searchLeavesMatchingOffersAndShowsEmptyItem() {
        signIn(Screen.RegularOffers)
        search("25GB")
        compose.onNodeWithText("২৫ জিবি ইন্টারনেট").assertExists()
        compose.onNodeWithText("৩ জিবি ইন্টারনেট").assertDoesNotExist()
        // Clear empties the field between searches, because performTextInput would otherwise
        // append to the previous query.
        compose.onNodeWithContentDescription("Clear").performClick()
        search("১৫ দিন") // validity
        compose.onNodeWithText("১০ জিবি ইন্টারনেট").assertExists()
        compose.onNodeWithText("২৫ জিবি ইন্টারনেট").assertDoesNotExist()
        compose.onNodeWithContentDescription("Clear").performClick()
        search("xyz")
        // A query matching nothing shows the empty-list item instead of cards.
        compose.onNodeWithText("কোনো রেগুলার অফার পাওয়া যায়নি").assertExists()
    }

    @Test
    fun buyingAnInternetPackDebitsDriveBalance() {
        signIn(Screen.InternetPacks)
        compose.onAllNodesWithText("GP")[0].performClick()
        compose.onNodeWithText("৩ জিবি ইন্টারনেট").assertDoesNotExist() // REGULAR R1 stays on its own screen
        compose.onAllNodesWithText("কিনুন")[0].performClick() // D2: GP 10GB, ৳298
        compose.onNodeWithText("মোবাইল নম্বর সিলেক্ট করুন").performTextInput("01819999999")
        // The confirm label carries the price, so it only matches if the dialog priced the pack at
        // 298.
        compose.onNodeWithText("কিনুন (৳ 298)").performClick()
        waitFor { viewModel.showSuccessDialog.value }
        compose.onNodeWithText("অফার কেনা সফল হয়েছে!").assertExists()
        // 2000 - 298 = 1702 on drive.
        assertEquals(1702.0, balance("balance_drive"), 0.001)
    }
}
