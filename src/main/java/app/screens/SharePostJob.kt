/*
 * Builds a post from a held photo or video capture and from the compose states holding the
 * caption, drink, expiry and view-once choices, reading those states only when the job runs. The
 * media is uploaded under a freshly generated post id, the post is saved under that same id, and
 * the user is then recorded as the last poster. sharingState and errorMessage are shared with the
 * UI, which observes them while the job runs.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.edit
import app.di.AppContainer
import app.prefs.DataStoreHolder
import app.prefs.SetLastPosterAction
import app.feed.extractMentions
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Drink
import com.vallazo.app.data.model.PartyGroup
import com.vallazo.app.data.model.Post
import com.google.firebase.Timestamp
import java.util.Date

// Uploads the media, writes the post document, updates the stored preferences for the
// user and then calls onDone. A failure is shown through errorMessage; the sharing flag
// is cleared when the job ends either way.
class SharePostJob(
    private val container: AppContainer,
    private val media: ShareMedia,
    private val userId: String,
    private val group: PartyGroup,
    private val groupId: String,
    private val user: AppUser,
    private val onDone: () -> Unit,
    private val sharingState: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val captionState: MutableState<String>,
    private val drinkState: MutableState<Drink>,
    private val expiresState: MutableState<Boolean>,
    private val viewOnceState: MutableState<Boolean>
) {
    /**
     * Suspending, so it must run in a coroutine, and each call takes a new document id, so every
     * run targets a new post.
     */
    suspend operator fun invoke() {
        sharingState.value = true
        // A previous error is cleared, so a retry starts without a stale message.
        errorMessage.value = null
        try {
            // The id is taken before the upload, so the stored files and the post document share
            // it.
            val docId = container.firestore.postsCollection.document().id
            // For example, "  hi " becomes "hi", and an all-whitespace caption becomes empty and
            // is later stored as null.
            val captionText = captionState.value.trim()
            // @mentions come from the trimmed caption, the same text that is stored.
            val mentionNames = extractMentions(captionText).orEmpty()
            val post =
                when (val m = media) {
                    is Photo -> {
                        // A throw from the upload skips everything up to the catch, so no post is
                        // saved.
                        val url = container.uploader.uploadPostImage(m.bitmap, docId)
                        // Without a usable height the post falls back to a 3:4 aspect ratio.
                        val aspect = if (m.bitmap.height > 0) {
                            // Example: a 1080 by 1440 bitmap gives 0.75, and 1920 by 1080 gives
                            // about 1.78.
                            m.bitmap.width.toDouble() / m.bitmap.height.toDouble()
                        } else {
                            0.75
                        }
                        val groupName = group.name
                        val author = user.displayName
                        val avatar = user.photoURL
                        val drink = drinkState.value.raw
                        // Empty caption and mention lists are stored as null rather than as empty
                        // values.
                        val caption = captionText.ifEmpty { null }
                        val mentions = mentionNames.ifEmpty { null }
                        val postedAt = Timestamp.now()
                        // Expiring posts last one day.
                        val expiresAt =
                            if (expiresState.value) {
                                // 24 * 60 * 60 * 1000 = 86,400,000 ms, added to the device clock.
                                Timestamp(Date(System.currentTimeMillis() + 24L * 60 * 60 * 1000))
                            } else {
                                null
                            }
                        // View-once is written as true or left null, never stored as false.
                        val viewOnce = if (viewOnceState.value) true else null
                        Post(
                            id = docId,
                            authorId = userId,
                            groupName = groupName,
                            groupId = groupId,
                            authorName = author,
                            authorPhotoURL = avatar,
                            imageURL = url,
                            drink = drink,
                            caption = caption,
                            mentionedUsernames = mentions,
                            createdAt = postedAt,
                            expiresAt = expiresAt,
                            aspectRatio = aspect,
                            viewOnce = viewOnce,
                        )
                    }
                    is Video -> {
                        // The pair is destructured as video URL first, then poster URL.
                        val (videoUrl, posterUrl) = container.uploader.uploadVideo(m.file, m.poster, docId)
                        // Without a usable height the post falls back to a 3:4 aspect ratio.
                        val aspect = if (m.poster.height > 0) {
                            // The aspect ratio comes from the poster frame, not from the video
                            // file.
                            m.poster.width.toDouble() / m.poster.height.toDouble()
                        } else {
                            0.75
                        }
                        val groupName = group.name
                        val author = user.displayName
                        val avatar = user.photoURL
                        val drink = drinkState.value.raw
                        val caption = captionText.ifEmpty { null }
                        val mentions = mentionNames.ifEmpty { null }
                        val postedAt = Timestamp.now()
                        // Expiring posts last one day.
                        val expiresAt =
                            if (expiresState.value) {
                                Timestamp(Date(System.currentTimeMillis() + 24L * 60 * 60 * 1000))
                            } else {
                                null
                            }
                        val viewOnce = if (viewOnceState.value) true else null
                        Post(
                            id = docId,
                            authorId = userId,
                            groupName = groupName,
                            groupId = groupId,
                            authorName = author,
                            authorPhotoURL = avatar,
                            imageURL = posterUrl,
                            drink = drink,
                            caption = caption,
                            mentionedUsernames = mentions,
                            createdAt = postedAt,
                            expiresAt = expiresAt,
                            aspectRatio = aspect,
                            viewOnce = viewOnce,
                            videoURL = videoUrl,
                            videoDuration = m.durationSec,
                        )
                    }
                }

            // Only reached after the upload succeeded.
            container.firestore.savePost(post)
            // This runs after the post is saved, so if it throws, the post exists but onDone is
            // skipped and an error is shown.
            DataStoreHolder.getDataStore(container.contextHolder.context).edit { SetLastPosterAction(userId)(it) }
            // Reached only when the upload, the save and the preferences edit have all succeeded.
            onDone()
        } catch (e: Exception) {
            // When the exception has no localized message, this fixed text is shown instead.
            errorMessage.value = e.localizedMessage ?: "Couldn't share. Check your connection and try again."
        } finally {
            // Runs on success and failure alike, so the sharing flag never stays set after the job
            // ends.
            sharingState.value = false
        }
    }
}
