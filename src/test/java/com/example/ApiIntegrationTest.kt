/*
 * UI tests for the API integration screen against the local BackendServer: the first view with its
 * docs link, key generation then regeneration, and revocation. Each test signs in straight onto
 * Screen.ApiIntegration and drives the screen through its visible texts. Results are checked both
 * on screen and in the server's stored user record, through serverKey and api_status.
 */
package com.example

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import com.example.data.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApiIntegrationTest : AppTest() {
    // Scrolls the screen's list to the text (or waits until a dialog shows it); an item that the list composed
    // ahead but has not placed doesn't count, as a click on it would miss
    private fun shown(text: String, substring: Boolean = false) = waitFor {
        // performScrollToNode throws when there is no scrollable node or no matching child.
        // runCatching turns that into false, so the placed-node check decides instead, for example
        // for text inside a dialog.
        runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText(text, substring)) }.isSuccess ||
            compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().any { it.layoutInfo.isPlaced }
    }
    /**
     * The click runs only after shown's wait has succeeded.
     */
    private fun click(text: String) = shown(text).also { compose.onNodeWithText(text).performClick() }
    /**
     * This reads the key from the server's record of the seed user. It is null while no string key
     * is stored.
     */
    private fun serverKey() = backend.server.user(USER_PHONE)!!.opt("api_key") as? String

    @Test
    fun opensWithStandInInfoAndDocs() {
        signIn(Screen.ApiIntegration)
        shown("রিটেইলার (Retailer)")
        shown("নিষ্ক্রিয়")
        shown("কোনো API Key নেই")
        shown("/api/v1/balance.php", substring = true)
        click("ডকস দেখুন")
        // The docs button must start an activity whose data URI is exactly the view model's
        // docsUrl.
        val intent = shadowOf(compose.activity).nextStartedActivity
        assertEquals(viewModel.apiInfo.value!!.docsUrl, intent.dataString)
        assert(intent.dataString!!.startsWith("http://127.0.0.1"))
    }

    @Test
    fun generateThenRegenerateShowsTheNewKey() {
        signIn(Screen.ApiIntegration)
        click("API Key তৈরি করুন")
        // The test waits on the server first, so it knows which key value to look for on screen.
        waitFor { serverKey() != null }
        val first = serverKey()!!
        shown(first)
        shown("নতুন API Key তৈরি হয়েছে!")
        click("ঠিক আছে")
        click("রি-জেনারেট")
        click("হ্যাঁ, নতুন Key বানান")
        // Regeneration must store a different key, and that new value is then expected on screen.
        waitFor { serverKey() != first }
        shown(serverKey()!!)
        shown("সক্রিয়")
    }

    @Test
    fun revokeMakesItInactive() {
        signIn(Screen.ApiIntegration)
        click("API Key তৈরি করুন")
        shown("সক্রিয়")
        click("ঠিক আছে")
        click("নিষ্ক্রিয় করুন")
        click("হ্যাঁ, নিষ্ক্রিয় করুন")
        // Revocation is checked in the server record before the screen's texts are checked.
        waitFor { backend.server.user(USER_PHONE)!!.getString("api_status") == "INACTIVE" }
        shown("API Key নিষ্ক্রিয় করা হয়েছে")
        shown("নিষ্ক্রিয়")
        shown("কোনো API Key নেই")
    }
}
