/*
 * Covers the profile screen's photo upload and its fingerprint toggle. click scrolls the screen's
 * scrollable container to a node matching the semantics matcher and then taps it, so items low on
 * the profile can be reached. pickPhoto writes the bytes to a file in the cache directory and taps
 * the change-photo item. It then answers the activity-for-result request with that file's Uri, as
 * the picker would.
 */
package com.example

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.example.auth.AuthSessionManager
import com.example.data.Screen
import java.io.File
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest : AppTest() {
    private fun click(matcher: SemanticsMatcher) {
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(matcher)
        compose.onNode(matcher).performClick()
    }

    private fun pickPhoto(image: ByteArray) {
        val file = File(compose.activity.cacheDir, "me.png").apply { writeBytes(image) }
        click(hasText("ছবি পরিবর্তন করুন"))
        val shadow = shadowOf(compose.activity)
        val request = shadow.nextStartedActivityForResult
        // receiveResult runs on the UI thread because it delivers the result into the activity's
        // callbacks.
        compose.runOnUiThread { shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file))) }
    }

    @Test fun pickedPhotoIsUploadedAndTheProfileCarriesItsUrl() {
        signIn(Screen.Profile)
        val image = byteArrayOf(1, 2, 3, 4, 5)
        pickPhoto(image)
        // avatar_url appears on the server record once the upload is accepted. The profile must
        // then carry the same URL, and fetching it must return exactly the bytes sent.
        waitFor { backend.server.user(USER_PHONE)!!.optString("avatar_url").isNotEmpty() }
        val url = backend.server.user(USER_PHONE)!!.getString("avatar_url")
        waitFor { user.avatarUrl == url }
        assertArrayEquals(image, URL(url).readBytes())
    }

    @Test fun photoTheServerRefusesShowsItsMessageNotSuccess() {
        signIn(Screen.Profile)
        // An empty file is refused. The refusal shows as an error message and no success dialog
        // appears.
        pickPhoto(ByteArray(0))
        waitFor { viewModel.errorMessage.value != null }
        assertEquals("সঠিক ছবি দিন (সর্বোচ্চ ৫ MB)", viewModel.errorMessage.value)
        assertFalse(viewModel.showSuccessDialog.value)
    }

    @Test fun fingerprintOffHidesItOnLoginAfterLogOut() {
        signIn(Screen.Profile)
        // The fingerprint switch is the profile's only toggleable node, and turning it off is
        // persisted at once in AuthSessionManager.
        click(isToggleable())
        assertFalse(AuthSessionManager.isBiometricEnabled(compose.activity))
        click(hasText("লগ আউট"))
        waitFor { viewModel.currentScreen.value == Screen.Login }
        // After logout the saved account is still offered, but the one-tap fingerprint button must
        // be gone.
        compose.onNodeWithText("রহিম উদ্দিন").assertExists()
        compose.onNodeWithText("ফিঙ্গারপ্রিন্ট দি\u09DFে ১-ট্যাপে লগইন").assertDoesNotExist()
    }
}
