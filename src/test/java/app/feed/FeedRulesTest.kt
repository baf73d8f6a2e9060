/*
 * Exercises feed paging, reaction toggling and comment sending against a reset Firestore. Posts
 * are written through FirestoreRepository with createdAt set some minutes in the past, and then a
 * FeedViewModel is refreshed. settle drains the main looper so that launched loads finish before
 * the assertions read posts and uiState. The reaction and comment tests go through
 * TniteApp.container and read the stored subcollections back directly.
 */
package app.feed

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import app.firestore.listeners.FirestoreRepository
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.vallazo.app.TniteApp
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Comment
import com.vallazo.app.data.model.Post
import com.vallazo.app.data.model.Reaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** The rules the feed rests on, on the Firestore stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeedRulesTest {
    private val fr = FirestoreRepository()

    @Before
    fun reset() = FirebaseFirestore.resetForTests()

    /**
     * at(0) is now and at(5) is five minutes earlier. A negative value lies in the future, so
     * save("other", "g2", -1) is newer than every g1 post.
     */
    private fun at(minutesAgo: Int) = Timestamp(Date(System.currentTimeMillis() - minutesAgo * 60_000L))

    private fun save(id: String, group: String, minutesAgo: Int, author: String = "a1") = runBlocking {
        fr.savePost(Post(id = id, groupId = group, authorId = author, caption = id, createdAt = at(minutesAgo)))
    }

    /**
     * Work the view model posts to the main looper runs only when the looper is idled, so every
     * call that loads is followed by settle.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pagesOfTwelveNewestFirstFollowTheCursorAndSkipDuplicates() {
        // p0 is the newest and p29 the oldest, so newest-first order is p0, p1, … p29.
        for (i in 0 until 30) save("p$i", "g1", i)
        save("other", "g2", -1)
        val vm = FeedViewModel(fr, Group("g1"))
        vm.refresh(); settle()
        assertEquals(FeedState.Content, vm.uiState)
        assertEquals((0 until 12).map { "p$it" }, vm.posts.map { it.id })
        // Only the last three loaded posts ask for the next page.
        vm.onPostVisible(vm.posts[8]); settle()
        assertEquals(12, vm.posts.size)
        // p3 moves behind the cursor, so the last page brings it again; it is kept once.
        runBlocking { fr.postsCollection.document("p3").update("createdAt", at(100)).await() }
        // Index 9 is the first of the last three, so this fetches the second page, p12 to p23.
        vm.onPostVisible(vm.posts[9]); settle()
        assertEquals((0 until 24).map { "p$it" }, vm.posts.map { it.id })
        vm.onPostVisible(vm.posts.last()); settle()
        assertEquals((0 until 30).map { "p$it" }, vm.posts.map { it.id })
        // Home merges the groups; a source with nothing in it is Empty.
        val home = FeedViewModel(fr, Home(listOf("g1", "g2")))
        home.refresh(); settle()
        // "other" is one minute in the future, so it leads the merged feed ahead of p0.
        assertEquals(listOf("other", "p0"), home.posts.take(2).map { it.id })
        val empty = FeedViewModel(fr, Group("none"))
        empty.refresh(); settle()
        assertEquals(FeedState.Empty, empty.uiState)
    }

    @Test
    fun aReactionTogglesOnAndOffAndNeedsAUser() = runBlocking {
        val posts = TniteApp.container.posts
        suspend fun reactions() = fr.postsCollection.document("p").collection("reactions").get().await()
            .toObjects(Reaction::class.java)
        // With no user id nothing is written.
        posts.toggleReaction("p", null, "\uD83D\uDD25", emptyList())
        assertTrue(reactions().isEmpty())
        posts.toggleReaction("p", "u1", "\uD83D\uDD25", emptyList())
        assertEquals(listOf("\uD83D\uDD25" to "u1"), reactions().map { it.emoji to it.userId })
        // When the current reactions are passed in and already hold u1 with this emoji, the call
        // removes it. The earlier calls passed an empty list and so added it.
        posts.toggleReaction("p", "u1", "\uD83D\uDD25", reactions())
        assertTrue(reactions().isEmpty())
    }

    @Test
    fun aBlankCommentOrASecondSendIsRefused() {
        val container = TniteApp.container
        val me = AppUser(id = "u1", displayName = "Ann")
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        val input = mutableStateOf("   ")
        val sending = mutableStateOf(false)
        // ActionRunner is invoked as a function and reads the input and sending states when it
        // runs.
        val send = ActionRunner(me, scope, input, sending, container, "p", 0)
        fun comments() = runBlocking {
            fr.postsCollection.document("p").collection("comments").get().await().toObjects(Comment::class.java)
        }
        // The input is only spaces, so no comment is stored.
        send(); settle()
        assertTrue(comments().isEmpty())
        input.value = "hi @Bob"
        // While sending is already true a second send is refused, so a repeated tap stores
        // nothing.
        sending.value = true
        send(); settle()
        assertTrue(comments().isEmpty())
        sending.value = false
        // A successful send clears the input. It stores the text as typed and records the mention
        // lowercased without the @.
        send(); settle()
        assertEquals("", input.value)
        assertEquals(listOf("hi @Bob"), comments().map { it.text })
        assertEquals(listOf("bob"), comments().single().mentionedUsernames)
    }
}
