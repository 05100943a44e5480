/*
 * Checks Home after login: the user's name, total and per-account balances, the grid of service
 * tiles, the add-balance dialog, the support link and the QR modal. openHome signs in, waits for
 * the welcome notice, whose title comes from the loaded app settings, and dismisses it so later
 * taps are not covered. Balances are read back from the backend's user record, where main starts
 * at 5000, drive at 2000 and bank at 3000. Navigation is judged by the view model's currentScreen
 * rather than by what the screen draws.
 */
package com.example

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.example.data.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest : AppTest() {
    private fun openHome() {
        signIn()
        // openHome depends on the notice appearing after every fresh login. Waiting for the flag
        // first avoids asserting before the dialog is composed.
        waitFor { viewModel.showWelcomeNoticeDialog.value }
        compose.onNodeWithText(viewModel.repository.appSettings.value.welcomeNoticeTitle).assertIsDisplayed()
        compose.onNodeWithText("ঠিক আছে").performClick()
    }

    private fun mainBalance() = backend.server.user(USER_PHONE)!!.getDouble("balance_main")

    /**
     * Goes through the balance popup into the add-balance dialog and uses the direct-add button,
     * which credits main without the gateway.
     */
    private fun addBalance(amount: String) {
        compose.onNodeWithText("মোট ব্যালেন্স").performClick()
        compose.onNodeWithText("ব্যালেন্স যোগ করুন").performClick()
        compose.onNodeWithText("পরিমাণ (৳)").performTextInput(amount)
        compose.onNodeWithText("সরাসরি যোগ করুন").performClick()
    }

    @Test
    fun homeShowsUserAndBalancesAndThePopupListsTheThree() {
        openHome()
        compose.onNodeWithText(user.name).assertIsDisplayed()
        // 10,000.00 is 5000 + 2000 + 3000, the three seeded balances, shown with a grouping comma
        // and two decimals.
        compose.onNodeWithText("৳ 10,000.00").assertIsDisplayed()
        // The banner text only has to exist, not to be on screen.
        compose.onNodeWithText("ড্রাইভ অফারে বিশেষ ছাড়").assertExists()
        compose.onNodeWithText("মোট ব্যালেন্স").performClick()
        listOf("মেইন ব্যালেন্স" to "৳ 5,000.00", "ড্রাইভ ব্যালেন্স" to "৳ 2,000.00", "ব্যাংক ব্যালেন্স" to "৳ 3,000.00").forEach { (t, v) ->
            compose.onNodeWithText(t).assertExists()
            compose.onNodeWithText(v).assertExists()
        }
    }

    @Test
    fun eachGridTileReachesItsScreen() {
        openHome()
        // Each tile is tapped, its destination checked, and Home restored before the next tile.
        // The title is the assertion message, so a failure names the tile.
        listOf(
            "মোবাইল রিচার্জ" to Screen.MobileRecharge, "রেগুলার অফার" to Screen.RegularOffers, "মিনিট অফার" to Screen.MinuteOffers,
            "ইন্টারনেট প্যাক" to Screen.InternetPacks, "বান্ডেল প্যাক" to Screen.BundlePacks, "বিল পে" to Screen.BillPay,
            "এমএফএস ব্যাংকিং" to Screen.MfsBanking, "ইন্টারনেট ব্যাংকিং" to Screen.InternetBanking, "সেন্ড মানি" to Screen.SendMoney,
            "ব্যাংকিং সেবা" to Screen.BankingServices, "লেনদেন ইতিহাস" to Screen.History, "নোটিশ" to Screen.Notices,
            "প্রোফাইল" to Screen.Profile, "API ইন্টিগ্রেশন" to Screen.ApiIntegration, "আমার ইউজার" to Screen.MyUsers,
            "সাপোর্ট" to Screen.Support, "QR কোড" to Screen.QrScan
        ).forEach { (title, screen) ->
            compose.onNodeWithText(title).performScrollTo().performClick()
            // waitForIdle lets recomposition and navigation settle before currentScreen is read.
            compose.waitForIdle()
            assertEquals(title, screen, viewModel.currentScreen.value)
            // the QR modal and the support dialog leave their screen when closed
            if (screen == Screen.QrScan || screen == Screen.Support) compose.onNodeWithText("বন্ধ করুন").performClick()
            else compose.runOnUiThread { viewModel.navigateBack() }
            compose.waitForIdle()
            assertEquals(title, Screen.Home, viewModel.currentScreen.value)
        }
        // After the loop both overlay flags must be off, so closing the modal and the dialog also
        // resets their state.
        assertEquals(false, viewModel.showQrModal.value || viewModel.showSupportDialog.value)
    }

    @Test
    fun addBalance500CreditsMainAndShowsSuccess() {
        openHome()
        addBalance("500")
        // The server credit of 5000 + 500 = 5500 and the success dialog are awaited together,
        // since they update separately.
        waitFor { mainBalance() == 5500.0 && viewModel.showSuccessDialog.value }
        compose.onNodeWithText("এড মানি সফল হয়েছে!").assertIsDisplayed()
        compose.onNodeWithText("৳500.00").assertIsDisplayed()
        compose.onNodeWithText("অ্যাকাউন্ট: মেইন ব্যালেন্স").assertIsDisplayed()
        // The TrxID line must show the same id the view model holds in successTrxId.
        compose.onNodeWithText("TrxID: ${viewModel.successTrxId.value}").assertIsDisplayed()
    }

    @Test
    fun zeroAmountIsRefused() {
        openHome()
        // Zero is refused with a message and main stays at 5000.
        addBalance("0")
        waitFor { viewModel.errorMessage.value != null }
        compose.onNodeWithText("সঠিক পরিমাণ দিন").assertIsDisplayed()
        assertEquals(5000.0, mainBalance(), 0.0)
    }

    @Test
    fun supportWhatsappCardStartsViewIntentWithTheSettingsLink() {
        openHome()
        compose.onNodeWithText("সাপোর্ট").performScrollTo().performClick()
        compose.onNodeWithText("WhatsApp সরাসরি সাপোর্ট").performClick()
        // Robolectric records started activities instead of running them, so the intent is read
        // from the application shadow.
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The link comes from app settings, and the intent's data must equal it exactly.
        assertEquals(viewModel.repository.appSettings.value.supportWhatsappLink, intent.dataString)
    }

    @Test
    fun qrModalShowsTheUsersQrCode() {
        openHome()
        compose.onNodeWithContentDescription("QR কোড দেখুন").performClick()
        compose.onNodeWithContentDescription("QR কোড ছবি").assertIsDisplayed()
        compose.onNodeWithText(USER_PHONE).assertIsDisplayed()
        compose.onNodeWithText("বন্ধ করুন").performClick()
        // Closing the modal removes the QR image node altogether, not just hides it.
        compose.onNodeWithContentDescription("QR কোড ছবি").assertDoesNotExist()
    }
}
