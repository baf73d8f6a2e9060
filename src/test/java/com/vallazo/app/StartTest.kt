/*
 * Launches MainActivity on emptied data, checks that the sign-in screen's texts and its Email and
 * Password fields are displayed, then renders the window's decor view into a bitmap and writes it
 * as a PNG. Native graphics mode renders real pixels.
 */
package com.vallazo.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Starts the app as its users do and saves target/screenshots/start.png (the README's start command). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    /**
     * Order 0 makes the reset run outside the activity rule, so data is cleared before launch.
     */
    @get:Rule(order = 0)
    val reset = ResetStandInsRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnTheSignInScreen() {
        rule.waitForText("Welcome back")
        listOf("palzo", "Sign in", "New here? Create an account", "Continue with Google").forEach {
            // Each node is scrolled into view first, so one below the fold can still pass
            // assertIsDisplayed.
            rule.onNodeWithText(it).performScrollTo().assertIsDisplayed()
        }
        rule.field("Email").assertIsDisplayed()
        rule.field("Password").assertIsDisplayed()

        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // The view is drawn on the UI thread.
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        val out = File("target/screenshots/start.png")
        // The folder is created if missing.
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
