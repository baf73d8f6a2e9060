/*
 * Posts through the UI and checks the stored Post records: a camera photo shared to a group, and a
 * dare written in the post form. Robolectric runs with native graphics here. Each test signs up,
 * seeds the store through the container's firestore or the FirebaseFirestore singleton, drives
 * MainActivity, then reads every post back through posts().
 */
package com.vallazo.app

import android.Manifest
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pinch
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.geometry.Offset
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Post
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Posting: a photo post from the Post button's camera, and a dare from the post form. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PostingTest {
    /**
     * This rule only takes effect through the chain below.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * ResetStandInsRule wraps the compose rule.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ResetStandInsRule()).around(compose)

    private val container get() = TniteApp.container
    private val uid get() = container.session.currentUid()!!
    /**
     * This reads every post in the store; the !! assumes each document converts to a Post.
     */
    private fun posts(): List<Post> = runBlocking {
        container.firestore.postsCollection.get().await().documents.map { it.toObject(Post::class.java)!! }
    }

    @Test
    fun photoPostFromTheCamera() {
        compose.signUpAndUnlock("Ann", "ann@example.com")
        // Permissions are granted before the camera screen opens.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        compose.onNodeWithText("Post").performClick()
        // A pinch on the preview zooms the bound camera, up to its 10 times cap.
        val back = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
        // Reads the live zoom ratio of the back camera from ProcessCameraProvider.
        val zoom = { ProcessCameraProvider.getInstance(compose.activity).get().getCameraInfo(back).zoomState.value!!.zoomRatio }
        compose.waitForIdle()
        // The fingers spread from 40 to 120 px apart, a threefold spread. The check only asks for
        // a ratio between 1.5 and 9.
        compose.onRoot().performTouchInput { pinch(center - Offset(20f, 0f), center - Offset(60f, 0f), center + Offset(20f, 0f), center + Offset(60f, 0f)) }
        compose.waitForIdle()
        assertTrue(zoom() in 1.5f..9f)
        // The fingers spread from 10 to 300 px apart, a thirtyfold spread, far past the cap, so
        // the ratio is expected to sit at exactly 10.
        compose.onRoot().performTouchInput { pinch(center - Offset(5f, 0f), center - Offset(150f, 0f), center + Offset(5f, 0f), center + Offset(150f, 0f)) }
        compose.waitForIdle()
        assertEquals(10f, zoom())
        compose.onNodeWithContentDescription("Shutter").performClick()
        // No group yet: nothing to share to.
        compose.waitForText("Share it")
        // Ann has no group yet, so sharing is disabled.
        compose.onNodeWithText("Share to feed").performScrollTo().assertIsNotEnabled()

        val group = runBlocking { container.firestore.createGroup("Crew", "\ud83c\udf7b", uid) }
        // The test waits until the session's user lists the new group, so the share screen can
        // offer it.
        compose.waitUntil { container.session.currentUser()?.groupIds?.isNotEmpty() == true }
        // Back returns to the camera, and a second shot opens the share screen again, now showing
        // the group.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithContentDescription("Shutter").performClick()
        compose.waitForText("\ud83c\udf7b Crew")
        // The Wine chip is what sets the post's drink to "wine".
        compose.onNodeWithText("Wine").performScrollTo().performClick()
        compose.field("Say something\u2026 use @ to tag someone").performScrollTo().performTextInput("Rooftop")
        compose.onAllNodes(isToggleable())[1].performScrollTo().performClick() // View once
        compose.onNodeWithText("Share to feed").performScrollTo().assertIsEnabled().performClick()
        // The share screen closing means the post has been saved.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Share it").fetchSemanticsNodes().isEmpty() }

        val post = posts().single()
        assertEquals(listOf(group.id, uid, "wine", "Rooftop"), listOf(post.groupId, post.authorId, post.drink, post.caption))
        // The stored photo post has an image URL and is both ephemeral and view-once.
        assertTrue(post.imageURL.isNotEmpty() && post.isEphemeral && post.isViewOnce)
    }

    @Test
    fun dareFromThePostForm() {
        compose.signUpAndUnlock("Ann", "ann@example.com")
        val db = FirebaseFirestore.getInstance()
        val group = runBlocking {
            val g = container.firestore.createGroup("Crew", "\ud83c\udf7b", uid)
            db.collection("users").document("bob").set(AppUser(displayName = "Bob")).await()
            // Bob is added to the group directly, so he shows as someone who can be challenged.
            db.collection("groups").document(g.id!!).update("memberIds", FieldValue.arrayUnion("bob")).await()
            container.firestore.savePost(Post(id = "old", groupId = g.id!!, authorId = "bob", kind = "text", caption = "Earlier"))
            container.firestore.getGroupsByIds(listOf(g.id!!)).single()
        }
        // The group's menu opens the post form.
        compose.onNodeWithText("Groups").performClick()
        // The substring match is needed because the row text includes more than the name.
        compose.waitForText("Crew", substring = true)
        compose.onNodeWithText("Crew", substring = true).performClick()
        compose.waitForText("Earlier")
        compose.onNodeWithContentDescription("Group options").performClick()
        compose.onNodeWithText("Note, place, poll\u2026").performClick()
        compose.onNodeWithText("Dare").performClick()
        compose.field("Dare them to\u2026").performTextInput("Dance on the table")
        compose.waitForText("Bob")
        compose.onNodeWithText("Bob").performClick()
        // Picking Bob updates the challenged count.
        compose.waitForText("1 challenged")
        // Choosing 10 stores 10 points on the post.
        compose.onNodeWithText("10\u2728").performClick()
        // Deep in two scrolling rows: the chip is clicked through its semantics action.
        compose.onNodeWithText("3h").performSemanticsAction(SemanticsActions.OnClick)
        // The time is taken before posting so that endsAt can be checked against it.
        val before = System.currentTimeMillis()
        // "Post" also labels the bottom-bar button, so the matcher keeps only the node inside a
        // scrolling container.
        compose.onNode(hasText("Post") and hasAnyAncestor(hasScrollAction())).performScrollTo().performClick()
        // "Group options" reappearing means the form has closed back to the group.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Group options").fetchSemanticsNodes().isNotEmpty() }
        compose.waitForText("Dance on the table")

        val post = posts().single { it.id != "old" }
        assertEquals(listOf("challenge", "Dance on the table", "bob", "Bob"), listOf(post.kind, post.caption, post.targetIds!!.single(), post.targetNames!!.single()))
        assertEquals(10, post.points)
        // The 3h chip sets endsAt about three hours later. That means 10,800,000 ms, allowed from
        // 5 s early up to 60 s late: 10,795,000 to 10,860,000.
        assertTrue(post.endsAt!!.toDate().time - before in 3 * 3_600_000L - 5_000..3 * 3_600_000L + 60_000)
        // No place was picked, so the post has no location name.
        assertNull(post.locationName)
    }
}
