package com.vallazo.app

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.prefs.DataStoreHolder
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.shadows.ShadowServiceManager

/**
 * Empties the Firestore and Auth stand-ins and the settings before the activity starts (use as the
 * outer rule), and turns off the host's credential service, which never answers, as on a device
 * without one: androidx.credentials then uses the manifest's Google sign-in stand-in.
 */
class ResetStandInsRule : TestRule {
    override fun apply(base: Statement, description: Description) = object : Statement() {
        override fun evaluate() {
            FirebaseFirestore.resetForTests()
            FirebaseAuth.resetForTests()
            ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
            // The settings DataStore is one per process: forget the tutorial flags of earlier tests.
            runBlocking { DataStoreHolder.getDataStore(ApplicationProvider.getApplicationContext()).edit { it.clear() } }
            base.evaluate()
        }
    }
}

typealias AppRule = ComposeTestRule

/** Waits until [text] shows somewhere on screen. */
fun AppRule.waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 10_000) {
    try {
        waitUntil(timeoutMillis) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: ComposeTimeoutException) {
        throw AssertionError("\"$text\" did not show; the screen shows: " + shownTexts(), e)
    }
}

/** Every text on screen, in all windows (for failure messages). */
fun AppRule.shownTexts(): List<String> =
    onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
        .flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

/** The text field whose placeholder is [placeholder]. */
fun AppRule.field(placeholder: String): SemanticsNodeInteraction =
    onNode(hasSetTextAction() and hasText(placeholder))

/** Signs up through the app's own sign-in screen (and, unless told not to, waits for home). */
fun AppRule.signUp(name: String, email: String, password: String = "secret1", toHome: Boolean = true) {
    waitForText("Welcome back")
    onNodeWithText("New here? Create an account").performClick()
    field("Name").performTextInput(name)
    field("Email").performTextInput(email)
    field("Password").performTextInput(password)
    onNodeWithText("Create account").performClick()
    if (toHome) waitForText("Feed")
}

/** An unused access code in the Firestore stand-in, as an inviter's generateInviteCodes leaves it. */
fun seedAccessCode(code: String) {
    FirebaseFirestore.getInstance().collection("accessCodes").document(code)
        .set(mapOf("ownerId" to "inviter", "uses" to 0L, "maxUses" to 1L, "createdAt" to Timestamp.now()))
}

/** Signs up, passes the invite-only gate with a fresh access code and waits for home. */
fun AppRule.signUpAndUnlock(name: String, email: String, password: String = "secret1") {
    signUp(name, email, password, toHome = false)
    val code = "CODE" + email.hashCode().toUInt().toString(36).uppercase().take(4)
    seedAccessCode(code)
    waitForText("frends is invite-only")
    field("CODE").performTextInput(code)
    onNodeWithText("Enter").performClick()
    waitForText("Feed")
    // A new account is offered the welcome tour first; skip it.
    waitForText("Skip")
    onNodeWithText("Skip").performClick()
    waitUntil(10_000) { onAllNodesWithText("Skip").fetchSemanticsNodes().isEmpty() }
}
