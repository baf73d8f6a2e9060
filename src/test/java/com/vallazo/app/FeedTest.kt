/*
 * Tests the feed list and the post viewer. Posts are written directly through the app container's
 * Firestore wrapper, and MainActivity's Compose UI is then driven against them. Each test calls
 * feedWith first. It signs Ann up on the screen, waits for her session, writes Bob's user document
 * and a group Crew with Ann as its creator, and saves the given posts into that group. It then
 * skips the welcome tour and waits for the first caption. The RuleChain puts the reset rule
 * outside the compose rule, so storage and settings are cleared before launch. Later steps use
 * open, tap and sub to reach a post, press its controls and read what the UI stored under post p1.
 */
package com.vallazo.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeLeft
import app.post.ui.sharePost
import com.google.firebase.Timestamp
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Comment
import com.vallazo.app.data.model.Post
import com.vallazo.app.data.model.Verdict
import com.vallazo.app.data.model.Vote
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.nio.ByteBuffer
import java.util.Date

/** The feed and the post viewer, from the Feed tab. */
@RunWith(RobolectricTestRunner::class)
class FeedTest {
    /**
     * This rule carries no annotation of its own. It runs only inside the RuleChain below, so that
     * it starts after the reset.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ResetStandInsRule()).around(compose)

    /**
     * Both getters go through TniteApp.container on each use. uid fails until the session has a
     * user.
     */
    private val fr get() = TniteApp.container.firestore
    private val uid get() = TniteApp.container.session.currentUid()!!
    /**
     * Set by feedWith, which every test must call before using it.
     */
    private lateinit var groupId: String

    /** A post by Ann (the signed-in user, "") or by Bob (b1), [minutesAgo] old; without [kind] a photo. */
    private fun post(id: String, caption: String, author: String = "", minutesAgo: Int = 0, kind: String? = null) =
        Post(id = id, caption = caption, authorId = author, authorName = if (author == "") "Ann" else "Bob",
            imageURL = if (kind == null) "https://img.example/$id.jpg" else "", kind = kind,
            createdAt = Timestamp(Date(System.currentTimeMillis() - minutesAgo * 60_000L)))

    /**
     * Signs up as Ann, who (with Bob, b1) is in the group Crew holding [posts] (which unlocks her),
     * skips the welcome tour and waits for the first post on the Feed tab.
     */
    private fun feedWith(vararg posts: Post) {
        // Sign-up stops at the invite-only gate here. Creating the group below is what unlocks
        // Ann.
        compose.signUp("Ann", "ann@example.com", toHome = false)
        // The uid getter used next needs the session user, which can arrive after the sign-up
        // screen has gone.
        compose.waitUntil(10_000) { TniteApp.container.session.currentUser() != null }
        runBlocking {
            // Bob's user document uses the id b1 that post() gives his posts.
            fr.usersCollection.document("b1").set(AppUser(displayName = "Bob")).await()
            groupId = fr.createGroup("Crew", "\uD83C\uDF7B", uid).id!!
            // post() builds posts before Ann exists, so an empty authorId is filled with her uid
            // here, and every post gets the group's id and name.
            posts.forEach { fr.savePost(it.copy(groupId = groupId, groupName = "Crew", authorId = it.authorId.ifEmpty { uid })) }
        }
        compose.waitForText("Skip")
        compose.onNodeWithText("Skip").performClick()
        // Waits until the tour is fully dismissed so later taps reach the feed and not the tour.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Skip").fetchSemanticsNodes().isEmpty() }
        // When no posts are given there is no caption to wait for.
        posts.firstOrNull()?.let { compose.waitForText(it.caption!!) }
    }

    /** The feed list. */
    private val list get() = compose.onNode(hasScrollToIndexAction())

    /** Opens the viewer on the post captioned [caption]. */
    private fun open(caption: String) {
        // Scrolling the list first brings the caption's item on screen so it can be found and
        // clicked.
        list.performScrollToNode(hasText(caption))
        // A caption can show more than once, so the first match is clicked.
        compose.onAllNodesWithText(caption).onFirst().performClick()
        // The viewer counts as open once its Post options control exists.
        compose.waitUntil { compose.onAllNodesWithContentDescription("Post options").fetchSemanticsNodes().isNotEmpty() }
    }

    /** Taps [node] in the viewer's scrolling page. */
    private fun tap(node: SemanticsNodeInteraction) = node.performScrollTo().performClick()

    /**
     * Always reads a subcollection of post p1, where the tests check what the UI stored.
     */
    private fun sub(name: String) = runBlocking { fr.postsCollection.document("p1").collection(name).get().await().documents }

    @Test
    fun homeFeedIsGroupedByDayAndPullsToRefresh() {
        // With no posts, the feed shows its empty state.
        feedWith()
        compose.waitForText("No posts yet")
        runBlocking {
            fr.savePost(post("p1", "Rooftop").copy(groupId = groupId, authorId = uid))
            // 3 * 24 * 60 minutes is three days ago, so Brunch falls under a different day header
            // from Rooftop.
            fr.savePost(post("p2", "Brunch", minutesAgo = 3 * 24 * 60).copy(groupId = groupId, authorId = uid))
            // This post's expiry is one minute in the past, so the feed must leave it out.
            fr.savePost(post("p0", "Gone", minutesAgo = 2).copy(groupId = groupId, authorId = uid,
                expiresAt = Timestamp(Date(System.currentTimeMillis() - 60_000L))))
        }
        // An empty feed loads again when the tab comes back.
        compose.onNodeWithText("Groups").performClick()
        // Leaving the Feed tab and coming back reloads the empty feed, which now contains the
        // saved posts.
        compose.onNodeWithText("Feed").performClick()
        compose.waitForText("Rooftop")
        // The fresh post sits under the Today header.
        compose.onNodeWithText("Today").assertExists()
        compose.onNodeWithText("Gone").assertDoesNotExist()
        list.performScrollToNode(hasText("Brunch"))
        // The new post is saved while the list is scrolled down, so it only appears after the
        // refresh below.
        runBlocking { fr.savePost(post("p3", "Late one").copy(groupId = groupId, authorId = uid)) }
        list.performScrollToIndex(0)
        // The pull to refresh starts from the top of the list.
        list.performTouchInput { swipeDown() }
        compose.waitForText("Late one")
    }

    @Test
    fun viewerShowsCardsAndRecordsViewOncePosts() {
        // A text card, a view-once post by Bob one minute old, and a location post two minutes
        // old, in that order.
        feedWith(post("p1", "Hello crew", kind = "text"), post("p2", "Secret", author = "b1", minutesAgo = 1).copy(viewOnce = true),
            post("p3", "Come say hi", minutesAgo = 2, kind = "location").copy(locationName = "Rooftop bar"))
        // The location card shows the place name alongside its caption.
        list.performScrollToNode(hasText("Rooftop bar"))
        compose.onNodeWithText("Come say hi").assertExists()
        open("Hello crew")
        // The text card shows in the list and in the viewer.
        compose.onAllNodesWithText("Hello crew").assertCountEquals(2)
        // The viewer is the last window; a swipe over it turns the page.
        compose.onAllNodes(isRoot()).onLast().performTouchInput { swipeLeft() }
        // Turning to the view-once post records it under Ann's viewedPosts, using the post id as
        // the document id.
        compose.waitUntil(10_000) {
            runBlocking { fr.usersCollection.document(uid).collection("viewedPosts").document("p2").get().await().exists() }
        }
        compose.onNodeWithContentDescription("Close").performClick()
        // Once the viewer closes, the view-once post no longer shows in the feed.
        compose.waitUntil { compose.onAllNodesWithText("Secret").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun reactionsToggleAndListWhoReacted() {
        feedWith(post("p1", "Rooftop"))
        // Opens the reaction picker and picks one, then waits until one reaction document exists
        // and the chip shows 1.
        fun react() {
            list.performScrollToNode(hasContentDescription("React"))
            compose.onNodeWithContentDescription("React").performClick()
            compose.waitForText("\u2764\uFE0F")
            compose.onNodeWithText("\u2764\uFE0F").performClick()
            compose.waitUntil { sub("reactions").size == 1 }
            compose.waitForText("1")
        }
        react()
        // Tapping my own chip takes the reaction back.
        compose.onNodeWithText("1").performClick()
        // Taking the reaction back deletes its document.
        compose.waitUntil { sub("reactions").isEmpty() }
        react()
        // A long press on the chip lists who reacted. The only reactor is Ann, shown by her
        // username.
        compose.onNodeWithText("1").performTouchInput { longClick() }
        compose.waitForText("All 1")
        compose.waitForText("@ann")
    }

    @Test
    fun bangerVerdictIsStoredAndReplaced() {
        feedWith(post("p1", "Rooftop"))
        open("Rooftop")
        // The verdict is stored as a single document with isBanger true.
        tap(compose.onNodeWithText("\uD83D\uDD25 Banger"))
        compose.waitUntil { sub("verdicts").singleOrNull()?.toObject(Verdict::class.java)?.isBanger == true }
        // The verdict document's id is the voter's uid, so a second verdict replaces the first and
        // the count stays at one.
        assertEquals(uid, sub("verdicts").single().id)
        tap(compose.onNodeWithText("\uD83D\uDE34 Nah"))
        compose.waitUntil { sub("verdicts").singleOrNull()?.toObject(Verdict::class.java)?.isBanger == false }
    }

    @Test
    fun pollVoteCountsTheChosenMember() {
        // The poll's options are the members u0 and b1, shown as Cat and Bob.
        feedWith(post("p1", "Most likely to dance?", kind = "poll").copy(targetIds = listOf("u0", "b1"), targetNames = listOf("Cat", "Bob")))
        open("Most likely to dance?")
        tap(compose.onNodeWithText("Bob"))
        // Choosing Bob stores a vote whose type is his id b1. The document is keyed by Ann's uid.
        compose.waitUntil { sub("votes").singleOrNull()?.toObject(Vote::class.java)?.type == "b1" }
        assertEquals(uid, sub("votes").single().id)
        // The chosen option's count then shows 1.
        compose.waitUntil { compose.onAllNodesWithText("1").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun commentIsAddedAndOwnCommentDeleted() {
        feedWith(post("p1", "Rooftop"))
        open("Rooftop")
        tap(compose.onNodeWithContentDescription("Comments"))
        compose.waitForText("No comments yet")
        // The @bob in the text is stored as the mentioned username bob.
        compose.field("Add a comment…").performTextInput("Nice one @bob")
        compose.onNodeWithText("Send").performClick()
        compose.waitForText("Nice one @bob")
        assertEquals(listOf("bob"), sub("comments").single().toObject(Comment::class.java)!!.mentionedUsernames)
        compose.onNodeWithText("Delete").performClick()
        compose.waitForText("Delete comment?")
        // Two Delete labels are on screen at this point, so onLast taps the confirmation dialog's
        // button.
        compose.onAllNodesWithText("Delete").onLast().performClick()
        compose.waitUntil { sub("comments").isEmpty() }
    }

    @Test
    fun menuDeletesOwnPostReportsAndBlocksOthers() {
        // Mine is Ann's own post. Theirs is Bob's, one minute older.
        feedWith(post("p1", "Mine"), post("p2", "Theirs", author = "b1", minutesAgo = 1))
        open("Theirs")
        fun menu(item: String) {
            tap(compose.onNodeWithContentDescription("Post options"))
            compose.onNodeWithText(item).performClick()
        }
        // Reporting writes exactly one document to reports.
        menu("Report post")
        compose.waitUntil { runBlocking { fr.db.collection("reports").get().await().documents.size == 1 } }
        // Blocking Bob removes his post from view and writes b1 under Ann's blocked collection.
        menu("Block Bob")
        compose.waitUntil { compose.onAllNodesWithText("Theirs").fetchSemanticsNodes().isEmpty() }
        assertTrue(runBlocking { fr.usersCollection.document(uid).collection("blocked").document("b1").get().await().exists() })
        open("Mine")
        tap(compose.onNodeWithContentDescription("Post options"))
        // Ann's own post offers no Report option, only Delete.
        assertTrue(compose.onAllNodesWithText("Report post").fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText("Delete").performClick()
        compose.waitForText("Delete post")
        // The second Delete confirms in the Delete post dialog. The post's document is then gone
        // from storage.
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil { compose.onAllNodesWithText("Mine").fetchSemanticsNodes().isEmpty() }
        assertFalse(runBlocking { fr.postsCollection.document("p1").get().await().exists() })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun shareSheetShowsThePostAndHandsTheCardToTheChooser() {
        feedWith(post("p1", "Hello crew", kind = "text"))
        open("Hello crew")
        tap(compose.onNodeWithContentDescription("Share"))
        compose.waitForText("Share this")
        // The caption now shows three times: in the list, in the viewer and in the share sheet.
        compose.onAllNodesWithText("Hello crew").assertCountEquals(3)
        // Robolectric cannot snapshot a Compose graphics layer, so the card that ShareCardJob
        // captures is drawn from the view here and handed to sharePost as the job hands it.
        val view = compose.activity.window.decorView
        val card = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // The drawing runs on the UI thread so the view renders into the bitmap.
        compose.runOnUiThread { view.draw(Canvas(card)) }
        // The post is read back from storage, so sharePost gets the saved group name Crew.
        val shown = runBlocking { fr.postsCollection.document("p1").get().await().toObject(Post::class.java)!! }
        // sharePost returns true when it has handed the card to a chooser, which is the next
        // started activity.
        assertTrue(runBlocking { sharePost(compose.activity, card, shown) })
        val chooser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/*", send.type)
        // The shared text starts with the post's group name.
        assertEquals("Crew on frends \u00b7 shareapp.example", send.getStringExtra(Intent.EXTRA_TEXT))
        // The stream is the app's FileProvider Uri of the PNG it cached (read here as the file).
        val stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content" to "com.vallazo.app.fileprovider", stream.scheme to stream.authority)
        // The file is looked up under the cache's shared folder by the Uri's last path segment.
        val png = ByteBuffer.wrap(File(compose.activity.cacheDir, "shared/" + stream.lastPathSegment).readBytes())
        // A PNG signature, then the IHDR chunk's width and height: the card's.
        assertEquals(0x89504E47.toInt() to (card.width to card.height), png.getInt(0) to (png.getInt(16) to png.getInt(20)))
    }
}
