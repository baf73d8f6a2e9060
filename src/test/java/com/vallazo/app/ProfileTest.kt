/*
 * Drives a freshly signed-up and unlocked user through the Profile tab: the header and photo grid,
 * changing the photo, name and username, deleting the account, and invite links. Each test seeds
 * data straight into Firestore or through the app container, then checks what the screen shows
 * and, where it matters, what is stored for the user. The rule chain clears data before
 * MainActivity launches, so no test sees another's users, codes or settings.
 */
package com.vallazo.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Post
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.Date

/** From the Profile tab: the profile, editing it, and invite links. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The reset rule is outermost, so the data is emptied before the compose rule launches
     * MainActivity.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ResetStandInsRule()).around(compose)

    private val container get() = TniteApp.container
    /**
     * This is only valid after sign-up. Read before then, the !! throws.
     */
    private val uid get() = container.session.currentUid()!!
    /**
     * The stored user is fetched on every call, so waits that poll it see later writes.
     */
    private fun me(): AppUser = runBlocking { container.firestore.getUser(uid)!! }

    /**
     * This expects the Profile screen, where the Settings button is shown, and a row with exactly
     * that label in the opened settings.
     */
    private fun openSettingsRow(label: String) {
        compose.onNodeWithContentDescription("Settings").performClick()
        compose.onNodeWithText(label).performClick()
    }

    @Test
    fun profileShowsHeaderAndOwnPhotos() {
        compose.signUpAndUnlock("Ann", "ann@example.com")
        // The group and post are written through the container, bypassing the UI. The profile's "1
        // photo" count then reflects this single post.
        runBlocking {
            val group = container.firestore.createGroup("Crew", "\ud83c\udf7b", uid)
            container.firestore.savePost(Post(id = "p1", groupId = group.id!!, authorId = uid, authorName = "Ann",
                imageURL = "https://img.example/p1.jpg", caption = "Rooftop"))
        }
        compose.onNodeWithText("Profile").performClick()
        compose.waitForText("1 photo")
        compose.onNodeWithText("@ann").assertExists()
        compose.onNodeWithText("groups").assertExists()
        // The avatar opens the photo viewer in place of the profile; a tap closes it.
        compose.onNodeWithText("A").performClick()
        // The viewer replaces the profile, so its photo count vanishing shows the viewer is open.
        compose.waitUntil { compose.onAllNodesWithText("1 photo").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("A").performClick()
        compose.waitForText("1 photo")
        // The grid's last cell is the photo; it opens the post viewer.
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction())).onLast().performClick()
        compose.waitForText("Rooftop")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun editPhotoNameUsernameAndDeleteAccount() {
        compose.signUpAndUnlock("Ann", "ann@example.com")
        // "bob" is claimed by another uid, so the later "Bob!" entry collides with it.
        FirebaseFirestore.getInstance().collection("usernames").document("bob").set(mapOf("uid" to "someone")).result
        compose.onNodeWithText("Profile").performClick()

        // A picked file that is no image is refused with a message.
        openSettingsRow("Change photo")
        // The file has a .png name but text content, so decoding it fails.
        val notAPhoto = File(compose.activity.cacheDir, "notes.png").apply { writeText("not an image") }
        // This answers the picker that openSettingsRow launched with the text file, as if the user
        // picked it.
        shadowOf(compose.activity).let { it.receiveResult(it.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(notAPhoto))) }
        compose.waitForText("Couldn't read that photo.")

        openSettingsRow("Change photo")
        val photo = File(compose.activity.cacheDir, "me.png")
        // A real 8x8 PNG is written, so this pick decodes.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val picker = shadowOf(compose.activity).nextStartedActivityForResult.intent
        shadowOf(compose.activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The wait checks the stored photoURL, not the screen, for up to 10 seconds.
        compose.waitUntil(10_000) { !me().photoURL.isNullOrEmpty() }

        openSettingsRow("Edit name")
        compose.onNode(hasSetTextAction()).performTextReplacement("Annie")
        compose.onNodeWithText("Save").performClick()
        compose.waitForText("Annie")

        // Typed text is lower-cased and filtered; a name someone holds is refused.
        openSettingsRow("Edit username")
        // "Bob!" is lower-cased and filtered to "bob", which the seeded document already holds.
        compose.onNode(hasSetTextAction()).performTextReplacement("Bob!")
        compose.onNodeWithText("Save").performClick()
        compose.waitForText("@bob is already taken.")
        // "Ann K" becomes "annk", with the space dropped, and the stored username must match.
        compose.onNode(hasSetTextAction()).performTextReplacement("Ann K")
        compose.onNodeWithText("Save").performClick()
        compose.waitForText("@annk")
        assertEquals("annk", me().username)

        openSettingsRow("Delete account")
        compose.onNodeWithText("Delete").performClick()
        compose.waitForText("This account is deactivated")
        // Deletion only marks the account pending, so the user document still exists to read.
        assertTrue(me().isPendingDeletion)
    }

    @Test
    fun inviteLinksCreateListAndShare() {
        compose.signUpAndUnlock("Olivia", "olivia@example.com")
        val db = FirebaseFirestore.getInstance()
        // This is 2 × 86,400,000 ms (two days) before now, and the test expects this code not to
        // count against today's limit.
        val yesterday = Timestamp(Date(System.currentTimeMillis() - 2 * 86_400_000L))
        // A redeemed code owned by the user, with redeemedBy pointing at the user document written
        // next.
        db.collection("accessCodes").document("USEDCODE")
            .set(mapOf("ownerId" to uid, "uses" to 1, "maxUses" to 1, "redeemedBy" to "gus", "createdAt" to yesterday)).result
        // This document supplies the @gus handle shown beside the used code.
        db.collection("users").document("gus").set(AppUser(displayName = "Gus", username = "gus", invitedBy = uid)).result
        compose.onNodeWithText("Profile").performClick()
        openSettingsRow("Invite friends")

        compose.waitForText("Create invite link \u00b7 3 left today")
        compose.onNodeWithText(" Used").assertExists()
        compose.onNodeWithText("@gus").assertExists()
        // Creating one link drops the daily count from 3 to 2.
        compose.onNodeWithText("Create invite link \u00b7 3 left today").performClick()
        compose.waitForText("Create invite link \u00b7 2 left today")
        compose.onNodeWithText(" Share").performClick()
        // The started activity is a chooser, and it carries the share intent under EXTRA_INTENT.
        val shared = shadowOf(compose.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // USEDCODE is redeemed, so the only unredeemed code is the one just created.
        val code = runBlocking { container.firestore.getAccessCodes(uid) }.first { !it.isRedeemed }
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(code.inviteURL))
    }
}
