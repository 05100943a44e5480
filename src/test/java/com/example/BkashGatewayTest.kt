/*
 * Follows the add-balance flow into the in-app payment gateway and back, using the backend rule's
 * server to create, mark and read payments. openGateway signs in, turns off the welcome notice and
 * enters 750 in the add-balance dialog. It then waits until both the gateway screen state and its
 * WebView exist, checking the paymentId against the server's last payment and the loaded URL
 * against the screen's. follow plays a user's tap on the checkout page. Main starts at 5000, so
 * only a paid payment may move it to 5750.
 */
package com.example

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.data.Screen
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BkashGatewayTest : AppTest() {
    private fun mainBalance() = backend.server.user(USER_PHONE)!!.getDouble("balance_main")

    /**
     * Searches the view tree depth first. It returns the first WebView found, or null while none
     * is attached yet, which openGateway polls on.
     */
    private fun findWebView(v: View): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findWebView(g.getChildAt(it)) } }

    // Home -> balance popup -> add-balance dialog -> bKash: returns the gateway's WebView
    private fun openGateway(): WebView {
        signIn()
        // With the notice off, its dialog cannot cover the balance card tapped next.
        compose.runOnUiThread { viewModel.showWelcomeNotice(false) }
        compose.onNodeWithText("মোট ব্যালেন্স").performClick()
        compose.onNodeWithText("ব্যালেন্স যোগ করুন").performClick()
        compose.onNodeWithText("পরিমাণ (৳)").performTextInput("750")
        compose.onNodeWithText("বিকাশে পেমেন্ট করুন").performClick()
        waitFor { viewModel.currentScreen.value is Screen.BkashGateway }
        val screen = viewModel.currentScreen.value as Screen.BkashGateway
        assertEquals(backend.server.lastPaymentId(), screen.paymentId)
        assertEquals(750.0, screen.amount, 0.0)
        var web: WebView? = null
        // The WebView appears after the screen change, so the search is retried. The lambda
        // assigns web so the found view survives the wait.
        waitFor { web = findWebView(compose.activity.window.decorView); web != null }
        assertEquals(screen.bkashUrl, shadowOf(web).lastLoadedUrl)
        return web!!
    }

    // The checkout page's "pay" or "cancel" link, as the user would tap it; the client sees the callback URL
    private fun follow(web: WebView, link: String) {
        val url = shadowOf(web).lastLoadedUrl
        // Fetches the checkout HTML from the URL the WebView loaded and pulls out the href of the
        // element with the given id. The !! makes a missing link fail right here.
        val href = Regex("id=\"$link\" href=\"([^\"]+)\"").find(URL(url).readText())!!.groupValues[1]
        compose.runOnUiThread { shadowOf(web).webViewClient.onPageStarted(web, href, null) }
    }

    @Test
    fun createPaymentFromTheDialogReachesTheGateway() {
        openGateway()
        compose.onNodeWithText("বিকাশ পেমেন্ট").assertIsDisplayed()
        // back while the payment is open asks first
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("পেমেন্ট বাতিল করবেন?").assertIsDisplayed()
        compose.onNodeWithText("হ্যাঁ, বাতিল করুন").performClick()
        waitFor { viewModel.currentScreen.value == Screen.Home }
    }

    @Test
    fun paidPaymentCreditsTheBalanceAndShowsSuccess() {
        val web = openGateway()
        // Marking the payment paid before following the pay link makes the callback find it
        // completed: 5000 + 750 = 5750 on main.
        backend.server.markPaid(backend.server.lastPaymentId()!!)
        follow(web, "pay")
        waitFor { viewModel.showSuccessDialog.value }
        assertEquals(5750.0, mainBalance(), 0.0)
        compose.onNodeWithText("বিকাশ অ্যাড মানি সফল হয়েছে!").assertIsDisplayed()
        compose.onNodeWithText("অ্যাকাউন্ট: মেইন ব্যালেন্স").assertIsDisplayed()
        compose.onNodeWithText("ঠিক আছে").performClick()
        compose.onNodeWithText("হোম পেজে ফিরে যান").performClick()
        waitFor { viewModel.currentScreen.value == Screen.Home }
    }

    @Test
    fun unpaidPaymentShowsNotPaid() {
        // Without markPaid, the same pay link gives the not-paid message and main stays at 5000.
        follow(openGateway(), "pay")
        waitFor { compose.onAllNodesWithText("পেমেন্ট সম্পন্ন হয়নি (not paid)").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(5000.0, mainBalance(), 0.0)
    }

    @Test
    fun cancelShowsTheCancelMessage() {
        // The cancel link leaves main at 5000 and shows the cancel message instead of an error
        // about payment.
        follow(openGateway(), "cancel")
        waitFor { compose.onAllNodesWithText("বিকাশ পেমেন্ট বাতিল করা হয়েছে।").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(5000.0, mainBalance(), 0.0)
    }
}
