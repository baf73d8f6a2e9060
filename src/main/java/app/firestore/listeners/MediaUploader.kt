/*
 * Uploads avatars, post images and post videos to Firebase Storage, returns their download URLs,
 * and deletes a post's media. Bitmaps pass through compressBitmap before putBytes. Videos go up as
 * files, followed by a JPEG preview at the post image path, so deleteMedia clears both by removing
 * posts/<postId>.jpg and .mp4.
 */
package app.firestore.listeners

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.graphics.scale
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.StorageReference
import kotlinx.coroutines.tasks.await
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.max

class MediaUploader {

    /**
     * getInstance gives the default Storage instance, so these retry limits (60 s for uploads, 30
     * s for other operations) are set on it for every user of that instance.
     */
    val storage: FirebaseStorage = FirebaseStorage.getInstance().apply {
        setMaxUploadRetryTimeMillis(60_000)
        setMaxOperationRetryTimeMillis(30_000)
    }

    // Failures are ignored; a post may have only an image or only a video.
    suspend fun deleteMedia(postId: String) {
        runCatching {
            getRootReference()
                .child("posts/$postId.jpg")
                .delete()
                .await()
        }
        // Wrapped separately so the video delete still runs when the image delete fails.
        runCatching {
            getRootReference()
                .child("posts/$postId.mp4")
                .delete()
                .await()
        }
    }

    companion object {
        @JvmStatic
        fun buildMetadata(mimeType: String): StorageMetadata =
            StorageMetadata.Builder()
                .setContentType(mimeType)
                .build()

        // Scales the bitmap down so its longer side is at most maxSize, then encodes it as JPEG.
        @JvmStatic
        fun compressBitmap(bitmap: Bitmap, maxSize: Int, quality: Int): ByteArray {
            // Example: a 2048×1024 bitmap with maxSize 512 gives ratio 0.25 and a 512×256 result;
            // a bitmap no larger than maxSize on either side is encoded as is.
            val scaled = if (bitmap.width > maxSize || bitmap.height > maxSize) {
                val ratio = maxSize.toFloat() / max(bitmap.width, bitmap.height)
                bitmap.scale(
                    (bitmap.width * ratio).toInt(),
                    (bitmap.height * ratio).toInt(),
                )
            } else bitmap
            return ByteArrayOutputStream().use { out ->
                scaled.compress(Bitmap.CompressFormat.JPEG, quality, out)
                out.toByteArray()
            }
        }
    }

    fun getRootReference(): StorageReference = storage.reference

    suspend fun uploadAvatar(bitmap: Bitmap, userId: String): String {
        val data = compressBitmap(bitmap, 512, 85)
        val ref = getRootReference().child("users/$userId/avatar.jpg")
        ref.putBytes(data, buildMetadata("image/jpeg"))
            .await()
        // A failed upload throws from await, so the URL is only requested once the bytes are
        // stored.
        return ref.downloadUrl.await().toString()
    }

    suspend fun uploadPostImage(bitmap: Bitmap, postId: String): String {
        val data = compressBitmap(bitmap, 1440, 80)
        val ref = getRootReference().child("posts/$postId.jpg")
        ref.putBytes(data, buildMetadata("image/jpeg"))
            .await()
        return ref.downloadUrl.await().toString()
    }

    suspend fun uploadVideo(
        file: File,
        previewBitmap: Bitmap,
        postId: String,
    ): Pair<String, String> {
        val videoRef = getRootReference().child("posts/$postId.mp4")
        videoRef.putFile(Uri.fromFile(file), buildMetadata("video/mp4"))
            .await()
        val videoUrl = videoRef.downloadUrl.await().toString()
        // The preview goes to the same path as a post image, and only after the video upload has
        // succeeded.
        val previewUrl = uploadPostImage(previewBitmap, postId)
        return videoUrl to previewUrl
    }
}
