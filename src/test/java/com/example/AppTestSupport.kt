/*
 * Shared test setup. BackendRule starts a BackendServer and points the app at it. AppTest wraps
 * MainActivity in a Compose rule that runs inside the backend rule, and the helpers here wait on
 * background work and sign in. Because of the RuleChain order, the backend is set up before the
 * activity launches, so the app's first requests go to the configured URL. The server stops only
 * after the activity is torn down. Subclasses override beforeStart to prepare storage through the
 * Context before launch.
 */
package com.example

import android.content.Context
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.example.auth.AuthSessionManager
import com.example.data.MfsRepository
import com.example.data.Screen
import com.example.ui.MfsViewModel
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendServer
import stubs.keystore.AndroidKeyStoreStandIn

// Starts a fresh backend stand-in on a free port and points the app at it (a setting, as a user would)
class BackendRule(private val beforeStart: (Context) -> Unit = {}) : ExternalResource() {
    // lateinit because the server is assigned in before(); baseUrl reads it when mfs.server is not
    // set.
    lateinit var server: BackendServer
    val context: Context get() = ApplicationProvider.getApplicationContext()

    // -Dmfs.server=URL points the app at a stand-in that is already running (the README's start command)
    val baseUrl: String get() = System.getProperty("mfs.server") ?: server.baseUrl

    // The key store replacement is installed first. The saved server URL and
    // MfsRepository.BASE_DOMAIN are both set before beforeStart runs and before the activity
    // starts.
    override fun before() {
        AndroidKeyStoreStandIn.install()
        // Port 0 lets the server pick a free port, and baseUrl reads the chosen address back.
        server = BackendServer().start(0)
        AuthSessionManager.setServerBaseUrl(context, baseUrl)
        MfsRepository.BASE_DOMAIN = baseUrl
        beforeStart(context)
    }

    override fun after() = server.stop()
}

const val USER_PHONE = "01711111111"
const val USER_PASSWORD = "123456"

// Waits for background work (the repository's IO threads), idling the main looper meanwhile
fun awaitTrue(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    // This polls every 20 ms. Once timeoutMs passes with the condition still false, check throws
    // IllegalStateException.
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
}

// MainActivity under Robolectric against the stand-in
abstract class AppTest {
    open fun beforeStart(context: Context) {}

    /**
     * The lambda calls beforeStart only when the rule runs, so a subclass override is used even
     * though this field is set in the base class.
     */
    val backend = BackendRule { beforeStart(it) }
    val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(backend).around(compose)

    /**
     * The MfsViewModel is looked up from the current activity on every access.
     */
    val viewModel: MfsViewModel get() = ViewModelProvider(compose.activity)[MfsViewModel::class.java]
    val user get() = viewModel.repository.currentUser.value

    fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000, condition)

    // Signs in as the seed user through the repository and opens Home (or the given screen)
    fun signIn(screen: Screen = Screen.Home, phone: String = USER_PHONE, password: String = USER_PASSWORD) {
        var done = false
        compose.runOnUiThread {
            // When login fails, check(ok) throws with the server's message, and done is never set.
            viewModel.repository.loginOnline(compose.activity, phone, password) { ok, msg -> check(ok) { msg }; done = true }
        }
        // This waits for the callback and for the repository to publish the user and the offers,
        // so screens that list offers already have data.
        waitFor { done && user.phone == phone && viewModel.repository.offers.value.isNotEmpty() }
        compose.runOnUiThread {
            // With the default screen, both calls open Home.
            viewModel.navigateTo(Screen.Home)
            viewModel.navigateTo(screen)
        }
        // Waits until Compose is idle, so callers find the target screen composed.
        compose.waitForIdle()
    }
}
