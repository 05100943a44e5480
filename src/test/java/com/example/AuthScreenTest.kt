/*
 * Drives the login, registration and saved-account screens through Compose semantics under
 * Robolectric. It checks both what the UI shows and what ends up in the backend and in shared
 * preferences. The private extension helpers wrap AppTest's compose rule. type and click scroll to
 * a node found by its visible text before acting. shows waits for a message and then for the view
 * model's error to clear, and atHome waits for Home with the expected user. AuthScreenTest starts
 * with no saved account, while AuthScreenSavedAccountTest saves one in beforeStart so the login
 * screen opens in its saved-account form.
 */
package com.example

import android.content.ClipboardManager
import android.content.Context
import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.auth.AuthSessionManager
import com.example.auth.BiometricAuthHelper
import com.example.data.Screen
import com.example.data.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/**
 * onNodeWithText matches whole text by default, so these constants must equal the rendered labels
 * character for character, including the escaped code point.
 */
private const val FINGERPRINT = "ফিঙ্গারপ্রিন্ট দি\u09DFে ১-ট্যাপে লগইন"
private const val WRONG = "ভুল মোবাইল নম্বর অথবা পাসওয়ার্ড"

/**
 * Scrolling first brings fields below the fold into view. onNodeWithText fails when no node or
 * more than one node carries the text, so labels must be unique on screen.
 */
private fun AppTest.type(text: String, value: String) = compose.onNodeWithText(text).performScrollTo().performTextInput(value)
private fun AppTest.click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()
// The snackbar covers the bottom of the screen: each message is waited out before the next tap
private fun AppTest.shows(text: String) {
    waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    waitFor { viewModel.errorMessage.value == null }
}
/**
 * Checking user.phone as well as the screen makes sure Home belongs to the expected account, not
 * just to any signed-in state.
 */
private fun AppTest.atHome() = waitFor { viewModel.currentScreen.value == Screen.Home && user.phone == USER_PHONE }

@RunWith(RobolectricTestRunner::class)
class AuthScreenTest : AppTest() {
    /**
     * Fills phone and password by their placeholder texts and taps login. Each caller decides
     * which outcome to wait for.
     */
    private fun signInWith(password: String) {
        type("01XXXXXXXXX", USER_PHONE)
        type("আপনার পাসও\u09DFার্ড লিখুন", password)
        click("লগইন করুন")
    }

    @Test fun phoneAndPasswordReachHome() {
        signInWith(USER_PASSWORD)
        atHome()
        // The phone is kept for the saved-account login. No stored value in the session
        // preferences may contain the password, and toString lets strings, sets and other types be
        // checked alike.
        assertEquals(USER_PHONE, AuthSessionManager.getSavedPhone(compose.activity))
        val saved = compose.activity.getSharedPreferences("mfs_auth_session_prefs", Context.MODE_PRIVATE).all.values
        assertFalse(saved.any { it.toString().contains(USER_PASSWORD) })
    }

    @Test fun wrongPasswordStaysOnLogin() {
        // No account has this password, so the login fails and the screen must stay on Login.
        signInWith("000000")
        shows(WRONG)
        assertEquals(Screen.Login, viewModel.currentScreen.value)
    }

    @Test fun registerChecksTheFormAndPaysActivation() {
        waitFor { viewModel.repository.settingsLoaded.value }
        click("নতুন অ্যাকাউন্ট খুলুন")
        type("আপনার নাম", "নতুন গ্রাহক")
        type("মোবাইল নম্বর", "01955555555")
        type("পাসওয়ার্ড", "4321")
        // 4321 and 4320 differ in the last digit, so the first submit must stop at the mismatch
        // message.
        type("পাসওয়ার্ড নিশ্চিত করুন", "4320")
        click("নিবন্ধন করুন")
        shows("পাসওয়ার্ড দুটি মেলেনি")
        // performTextReplacement clears the field before writing, whereas performTextInput would
        // append to the old value.
        compose.onNodeWithText("পাসওয়ার্ড নিশ্চিত করুন").performTextReplacement("4321")
        click("নিবন্ধন করুন")
        // With the passwords matching, the next gap reported is the missing activation TrxID,
        // still without creating an account.
        shows("অ্যাক্টিভেশন পেমেন্টের TrxID দিন")
        // The first copy button puts a payment number on the clipboard, and it is read back
        // through the system ClipboardManager.
        compose.onAllNodesWithText("কপি")[0].performScrollTo().performClick()
        val clip = (compose.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("01900000000", clip.getItemAt(0).text)
        type("ট্রানজেকশন আইডি (TrxID) *", "BL834HKL9")
        click("নিবন্ধন করুন")
        // Home alone could be reached before the server stores the new user, so both conditions
        // are awaited before the name and saved phone are checked.
        waitFor { viewModel.currentScreen.value == Screen.Home && backend.server.user("01955555555") != null }
        assertEquals("নতুন গ্রাহক", backend.server.user("01955555555")!!.getString("name"))
        assertEquals("01955555555", AuthSessionManager.getSavedPhone(compose.activity))
    }
}

@RunWith(RobolectricTestRunner::class)
class AuthScreenSavedAccountTest : AppTest() {
    /**
     * Saves a session for the seeded user under a display name, so every test in this class starts
     * from a saved account.
     */
    override fun beforeStart(context: Context) =
        AuthSessionManager.saveSession(context, UserProfile(phone = USER_PHONE, name = "সংরক্ষিত"), USER_PASSWORD)

    @Test fun savedAccountPasswordWrongThenRight() {
        shows("সংরক্ষিত")
        // In the saved-account form the password is the only editable field, so hasSetTextAction
        // finds it without a label. onNode fails if there are several.
        compose.onNode(hasSetTextAction()).performTextInput("000000")
        click("লগইন করুন")
        shows(WRONG)
        assertEquals(Screen.Login, viewModel.currentScreen.value)
        // Replacing rather than appending keeps the wrong digits from staying in front of the real
        // password.
        compose.onNode(hasSetTextAction()).performTextReplacement(USER_PASSWORD)
        click("লগইন করুন")
        atHome()
    }

    @Test fun fingerprintWithoutSensorSaysSo() {
        // The shadow BiometricManager is told biometrics are unavailable, so tapping the
        // fingerprint button must give the no-hardware message instead of a prompt.
        Shadow.extract<ShadowBiometricManager>(compose.activity.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        click(FINGERPRINT)
        shows("আপনার ডিভাইসে ফিঙ্গারপ্রিন্ট হার্ডওয়্যার সাপোর্ট নেই।")
    }

    @Test fun fingerprintSuccessReachesHome() {
        click(FINGERPRINT)
        // The prompt appears asynchronously, so the test waits until Robolectric has registered it
        // before completing it.
        waitFor { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        atHome()
    }

    @Test fun promptWithTheDefaultTitleShows() {
        var passed = false
        // The helper is called directly on the UI thread with only onSuccess, so its default title
        // and other defaults are what get shown.
        compose.runOnUiThread { BiometricAuthHelper.authenticate(compose.activity, onSuccess = { passed = true }) }
        waitFor { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        awaitTrue { passed }
    }

    @Test fun switchAccountAndForget() {
        // Switching accounts shows the phone and password form. Going back and forgetting the
        // saved account must land on that same form and clear the saved session from storage.
        click("অন্য অ্যাকাউন্ট দি\u09DFে লগইন করুন")
        shows("01XXXXXXXXX")
        click("সংরক্ষিত একাউন্টে ফিরে যান (ফিঙ্গারপ্রিন্ট)")
        click("সংরক্ষিত অ্যাকাউন্ট মুছে ফেলুন")
        shows("01XXXXXXXXX")
        assertFalse(AuthSessionManager.hasSavedAccount(compose.activity))
    }
}
