/*
 * Drives MainActivity's account screens through the Compose test rule and checks the results in
 * the Firebase Auth and Firestore singletons. The reset rule has order 0 so storage and settings
 * are cleared before the activity starts. Tests either sign up through the screens with the shared
 * helpers, or create an account and a user document directly and then sign in on the screen with
 * signInExisting. Every step waits for a screen's text before acting. myDoc reads back the
 * signed-in user's document. The fields written beforehand, such as a missing username,
 * pendingDeletion, hasUnlocked or a malformed groupIds, decide which screen follows sign-in.
 */
package com.vallazo.app

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The account screens (sign up, sign in, Google, sign out, username, the gates) from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule(order = 0)
    val reset = ResetStandInsRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Both getters call getInstance on each use instead of holding an instance captured at
     * construction.
     */
    private val auth get() = FirebaseAuth.getInstance()
    private val users get() = FirebaseFirestore.getInstance().collection("users")

    /**
     * Reads result straight off the task, so the read must already be complete. It fails if nobody
     * is signed in or the document does not exist.
     */
    private fun myDoc(): Map<String, Any?> = (users.document(auth.currentUser!!.uid).get()).result.data!!

    /** An account made outside the app (with [doc] as its user document), then signed in through the screen. */
    private fun signInExisting(email: String, doc: Map<String, Any?>?) {
        // Creating the account also signs it in, so the code signs out before writing the
        // document. This leaves sign-in to the screen.
        val uid = (auth.createUserWithEmailAndPassword(email, "secret1")).result.user!!.uid
        auth.signOut()
        // With a null doc, no user document is written at all.
        if (doc != null) (users.document(uid).set(doc)).result
        rule.waitForText("Welcome back")
        rule.field("Email").performTextInput(email)
        rule.field("Password").performTextInput("secret1")
        rule.onNodeWithText("Sign in").performClick()
    }

    @Test
    fun signUpCreatesTheUserDocumentAndReservesItsUsername() {
        // A new account stops at the invite-only gate, so the helper is told not to wait for the
        // home feed.
        rule.signUp("Ana Lima", "ana@x.io", toHome = false)
        rule.waitForText("frends is invite-only")
        val user = myDoc()
        assertEquals("Ana Lima", user["displayName"])
        // The username comes from the display name lowercased with the space removed, so "Ana
        // Lima" becomes analima.
        assertEquals("analima", user["username"])
        // The reservation document is keyed by the username and holds the owning uid.
        assertEquals(auth.currentUser!!.uid,
            (FirebaseFirestore.getInstance().collection("usernames").document("analima").get()).result.data!!["uid"])
    }

    @Test
    fun signInRefusesEmptyFieldsAndWrongCredentialsThenSignsIn() {
        rule.waitForText("Welcome back")
        // Tapping with both fields empty shows the prompt without any sign-in attempt.
        rule.onNodeWithText("Sign in").performClick()
        rule.waitForText("Enter your email and password.")
        (auth.createUserWithEmailAndPassword("bo@x.io", "secret1")).result
        // The account is made directly and then signed out, so the first screen attempt with an
        // unknown email is refused.
        auth.signOut()
        rule.field("Email").performTextInput("nobody@x.io")
        rule.field("Password").performTextInput("secret1")
        rule.onNodeWithText("Sign in").performClick()
        rule.waitForText("Email or password incorrect.")
        // The email field is found by the wrong email it now shows, and is corrected in place.
        rule.onNode(hasText("nobody@x.io")).performTextReplacement("bo@x.io")
        rule.onNodeWithText("Sign in").performClick()
        rule.waitForText("frends is invite-only")
    }

    @Test
    fun theToggleSwitchesToSignUpWhichReportsWeakPasswordsAndTakenEmails() {
        rule.waitForText("Welcome back")
        rule.onNodeWithText("New here? Create an account").performClick()
        rule.waitForText("Join the party")
        rule.field("Name").performTextInput("Cy")
        rule.field("Email").performTextInput("cy@x.io")
        // Three characters is under the six-character minimum that the error message states.
        rule.field("Password").performTextInput("123")
        rule.onNodeWithText("Create account").performClick()
        rule.waitForText("Password must be at least 6 characters.")
        (auth.createUserWithEmailAndPassword("cy@x.io", "secret1")).result
        // The email now exists, so the second attempt, with a valid password, fails as already in
        // use.
        auth.signOut()
        // The password field is located by its password semantics instead of by its text.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.Password)).performTextReplacement("secret2")
        rule.onNodeWithText("Create account").performClick()
        rule.waitForText("That email is already in use.")
        rule.onNodeWithText("Already have an account? Sign in").performClick()
        rule.waitForText("Welcome back")
        // After switching back to sign-in, the Name field is gone and the sign-up error has been
        // cleared.
        assertTrue(rule.onAllNodes(hasText("Name")).fetchSemanticsNodes().isEmpty())
        assertTrue(rule.onAllNodes(hasText("That email is already in use.")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun googleSignInUsesThePhonesGoogleAccount() {
        rule.waitForText("Welcome back")
        rule.onNodeWithText("Continue with Google").performClick()
        // With no account on the device, the app reports it and no one is signed in.
        rule.waitForText("No Google account on this phone", substring = true)
        assertNull(auth.currentUser)

        val account = Account("kim@gmail.com", "com.google")
        // The account added to the shadow AccountManager, with its name user data, is what the
        // Google sign-in path then uses.
        shadowOf(AccountManager.get(rule.activity)).addAccount(account)
        AccountManager.get(rule.activity).setUserData(account, "name", "Kim Park")
        rule.onNodeWithText("Continue with Google").performClick()
        rule.waitForText("frends is invite-only")
        assertEquals("kim@gmail.com", auth.currentUser!!.email)
        assertEquals("Kim Park", myDoc()["displayName"])
    }

    @Test
    fun signingOutFromHomeClearsThisDevicesPushToken() {
        // Notification permission is granted so the app registers a push token, which the test
        // then waits for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        rule.signUpAndUnlock("Eve", "eve@x.io")
        val uid = auth.currentUser!!.uid
        rule.waitUntil(10_000) { (myDoc()["fcmTokens"] as List<*>?)?.size == 1 }
        rule.onNodeWithText("Profile").performClick()
        rule.onNodeWithContentDescription("Settings").performClick()
        rule.waitForText("Sign out")
        rule.onNodeWithText("Sign out").performClick()
        rule.waitForText("Welcome back")
        // After sign-out, the field is still present but holds an empty list.
        assertEquals(emptyList<Any>(), (users.document(uid).get()).result.data!!["fcmTokens"])
    }

    @Test
    fun aUserWithoutAUsernamePicksAFreeOne() {
        (FirebaseFirestore.getInstance().collection("usernames").document("fay").set(mapOf("uid" to "someone"))).result
        // The document has no username, so sign-in leads to the username picker. The name fay was
        // reserved for another uid just before.
        signInExisting("fay@x.io", mapOf("displayName" to "Fay", "hasUnlocked" to true))
        rule.waitForText("Pick a username")
        rule.field("username").performTextInput("fay")
        rule.waitForText("@fay is taken")
        // The field now shows fay, so the test finds it by that text and replaces it.
        rule.onNode(hasText("fay")).performTextReplacement("fay2")
        rule.waitForText("@fay2 is available")
        rule.onNodeWithText("Continue").performClick()
        rule.waitForText("Feed")
        assertEquals("fay2", myDoc()["username"])
    }

    @Test
    fun theInviteOnlyGateRefusesABadCodeAndUnlocksWithAnAccessCode() {
        rule.signUp("Gus", "gus@x.io", toHome = false)
        rule.waitForText("frends is invite-only")
        // An account still at the gate cannot make itself a code.
        assertTrue(runCatching { runBlocking { TniteApp.container.functions.generateInviteCodes(1) } }.isFailure)
        // No accessCodes document exists for this code, so it is refused.
        rule.field("CODE").performTextInput("NOPE1234")
        rule.onNodeWithText("Enter").performClick()
        rule.waitForText("That code", substring = true)
        // Seeds an unused single-use code, which lets the same field unlock the account.
        seedAccessCode("GOODCODE")
        rule.onNode(hasText("NOPE1234")).performTextReplacement("GOODCODE")
        rule.onNodeWithText("Enter").performClick()
        rule.waitForText("Feed")
        assertEquals(true, myDoc()["hasUnlocked"])
    }

    @Test
    fun signingOutFromTheInviteOnlyGate() {
        rule.signUp("Hal", "hal@x.io", toHome = false)
        rule.waitForText("frends is invite-only")
        rule.onNodeWithText("Sign out").performClick()
        rule.waitForText("Welcome back")
        assertNull(auth.currentUser)
    }

    @Test
    fun aDeactivatedAccountIsRestored() {
        // pendingDeletion set to true makes the app show the deactivated screen right after
        // sign-in.
        signInExisting("ida@x.io", mapOf("displayName" to "Ida", "username" to "ida", "hasUnlocked" to true,
            "pendingDeletion" to true, "seenTutorial" to true))
        rule.waitForText("This account is deactivated")
        rule.onNodeWithText("Restore my account").performClick()
        rule.waitForText("Feed")
        assertEquals(false, myDoc()["pendingDeletion"])
    }

    @Test
    fun aFailedSetupIsTriedAgain() {
        // groupIds is stored as a number instead of a list, which makes setup fail. A merge then
        // writes a valid list so that Try again succeeds.
        signInExisting("jo@x.io", mapOf("displayName" to "Jo", "username" to "jo", "groupIds" to 5L))
        rule.waitForText("Couldn't finish setting up your account")
        (users.document(auth.currentUser!!.uid).set(mapOf("groupIds" to emptyList<String>(), "hasUnlocked" to true,
            "seenTutorial" to true), SetOptions.merge())).result
        rule.onNodeWithText("Try again").performClick()
        rule.waitForText("Feed")
    }
}
