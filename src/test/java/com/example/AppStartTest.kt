/*
 * Checks that the app opens on the sign-in screen once the app settings, with their user levels,
 * have arrived from the server. It then prints every text and content description on that screen
 * to standard output. It also writes a PNG of the root to target/first-screen.png. If Robolectric
 * is not in NATIVE graphics mode, it prints the reason instead.
 */
package com.example

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry

// Also the README's start command: prints what the first screen shows and saves a screenshot when
// the graphics mode can draw one
@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {
    @Test
    fun startShowsSignInWithSettingsFromTheStandIn() {
        // A non-empty userLevels list shows that the settings request finished before the screen
        // is inspected.
        waitFor { viewModel.repository.appSettings.value.userLevels.isNotEmpty() }
        compose.onNodeWithText("01XXXXXXXXX").assertExists()

        val texts = mutableListOf<String>()
        // This is a depth-first walk over the unmerged tree, so texts from merged children are
        // listed one by one. Content descriptions are bracketed to tell them apart from texts.
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { texts += "[$it]" }
            node.children.forEach(::walk)
        }
        walk(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        // baseUrl names the server actually used, including one passed with -Dmfs.server.
        println("First screen (server ${backend.baseUrl}):\n  " + texts.joinToString("\n  "))
        try {
            // Legacy graphics can't draw the screen's vector icons into a bitmap (and the failed draw fails the test)
            check(ConfigurationRegistry.get(GraphicsMode.Mode::class.java) == GraphicsMode.Mode.NATIVE) { "legacy graphics" }
            val out = File("target/first-screen.png")
            // PNG is lossless, so the quality value of 100 has no effect.
            out.outputStream().use { compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${out.absolutePath}")
        } catch (e: Throwable) {
            println("No screenshot in this graphics mode (${e.javaClass.simpleName}); add -Drobolectric.graphicsMode=NATIVE on x86_64")
        }
    }
}
