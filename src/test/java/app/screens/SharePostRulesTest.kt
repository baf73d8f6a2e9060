/*
 * Runs SharePostJob with photo and video media, and importMedia with gallery clips, on a reset
 * Firestore. share builds the job with fresh Compose state, runs it under runBlocking, and
 * requires no error plus the done callback. It then reads back the single posts document, so each
 * test can share only once. ClipRetriever replaces MediaMetadataRetriever so a clip's length comes
 * from its file's text, and Clips reports every URI as video.
 */
package app.screens

import android.content.ContentProvider
import android.content.ContentValues
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.prefs.DataStoreHolder
import app.prefs.PreferenceKeys
import app.ui.party.importMedia
import com.google.firebase.firestore.FirebaseFirestore
import com.vallazo.app.TniteApp
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Drink
import com.vallazo.app.data.model.PartyGroup
import com.vallazo.app.data.model.Post
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.io.IOException

/** The rules a photo or video post rests on, through SharePostJob and MediaLoader on the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [SharePostRulesTest.ClipRetriever::class])
class SharePostRulesTest {
    private val container get() = TniteApp.container
    private val context get() = container.contextHolder.context
    private val user = AppUser(id = "u1", displayName = "Ann")
    private val group = PartyGroup(id = "g1", name = "Crew")

    @Before
    fun reset() = FirebaseFirestore.resetForTests()

    /**
     * expires and viewOnce are passed as Compose state, and Drink.BEER is stored as "beer".
     */
    private fun share(media: ShareMedia, caption: String, expires: Boolean, viewOnce: Boolean): Post = runBlocking {
        val error = mutableStateOf<String?>(null)
        var done = false
        SharePostJob(
            container, media, "u1", group, "g1", user, { done = true }, mutableStateOf(false), error,
            mutableStateOf(caption), mutableStateOf(Drink.BEER), mutableStateOf(expires), mutableStateOf(viewOnce)
        )()
        assertNull(error.value)
        assertTrue(done)
        container.firestore.postsCollection.get().await().documents.single().toObject(Post::class.java)!!
    }

    @Test
    fun photoPostExpiresInADayAndIsViewOnce() {
        val before = System.currentTimeMillis()
        // A 300×400 bitmap gives an aspect ratio of 300/400 = 0.75. The caption is trimmed and the
        // mention is stored lowercased without the @.
        val post = share(Photo(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)), "  Rooftop @Bob ", true, true)
        val day = 24 * 60 * 60 * 1000L
        val expires = post.expiresAt!!.toDate().time
        // Expiry is a day after sharing, bounded by the clock read before and after the share.
        assertTrue(expires in before + day..System.currentTimeMillis() + day)
        assertEquals(true, post.viewOnce)
        assertEquals(listOf("u1", "g1", "Crew", "Ann"), listOf(post.authorId, post.groupId, post.groupName, post.authorName))
        assertEquals("Rooftop @Bob", post.caption)
        assertEquals(listOf("bob"), post.mentionedUsernames)
        assertEquals("beer", post.drink)
        assertEquals(0.75, post.aspectRatio!!, 0.001)
        assertTrue(post.imageURL.isNotEmpty() && post.videoURL == null)
        // Sharing records u1 as LAST_POSTER in the DataStore.
        assertEquals("u1", runBlocking { DataStoreHolder.getDataStore(context).data.first()[PreferenceKeys.LAST_POSTER] })
    }

    @Test
    fun emptyCaptionVideoPostIsPermanentAndNotViewOnce() {
        val clip = File(context.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(32)) }
        val post = share(Video(clip, Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888), 12.0), "   ", false, false)
        // A blank caption stores null for both caption and mentions. With expires and viewOnce
        // false, expiresAt and viewOnce are null rather than false.
        assertNull(post.caption)
        assertNull(post.mentionedUsernames)
        assertNull(post.expiresAt)
        assertNull(post.viewOnce)
        // Both the video URL and the image URL are set, the image coming from the bitmap passed
        // with the clip.
        assertTrue(post.videoURL!!.isNotEmpty() && post.imageURL.isNotEmpty())
        assertEquals(12.0, post.videoDuration!!, 0.0)
    }

    @Test
    fun galleryClipsOver15AndAHalfSecondsAreRefused() {
        Robolectric.setupContentProvider(Clips::class.java, "clips")
        // Each stream's text is the clip's length in milliseconds: 15600 is over the limit and
        // 15400 is under it.
        for ((name, millis) in listOf("long" to "15600", "short" to "15400")) {
            shadowOf(context.contentResolver).registerInputStream(Uri.parse("content://clips/$name"), millis.byteInputStream())
        }
        val refused = runCatching { runBlocking { importMedia(context, Uri.parse("content://clips/long")) } }
        assertTrue((refused.exceptionOrNull() as IOException).message!!.startsWith("Videos are capped at 15 seconds"))
        val kept = runBlocking { importMedia(context, Uri.parse("content://clips/short")) } as Video
        // 15400 ms reads back as 15.4 s.
        assertEquals(15.4, kept.durationSec, 0.001)
    }

    /** Says every clip is a video; the streams are registered with the content resolver. */
    class Clips : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "video/mp4"
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    /** Reads a clip's length in milliseconds from the file's text; every clip has a frame. */
    @Implements(MediaMetadataRetriever::class)
    class ClipRetriever {
        /**
         * The path is set by setDataSource and read back by extractMetadata.
         */
        private var path = ""

        @Implementation
        fun setDataSource(path: String) {
            this.path = path
        }

        @Implementation
        fun extractMetadata(keyCode: Int): String? = File(path).readText()

        @Implementation
        fun getFrameAtTime(timeUs: Long): Bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888)

        @Implementation
        fun release() {}
    }
}
