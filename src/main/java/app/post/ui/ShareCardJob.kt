package app.post.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import androidx.compose.ui.graphics.layer.GraphicsLayer
import com.vallazo.app.data.model.Post
import java.io.File

class ShareCardJob(
    val context: Context,
    val post: Post,
    val bitmapSource: GraphicsLayer,
    val errorMessage: MutableState<String?>,
    val sharing: MutableState<Boolean>,
) {
    suspend fun run() {
        // Any failure while rendering is reported to the user instead of being thrown.
        val bitmap: Bitmap? = runCatching { loadScaledBitmap(bitmapSource) }.getOrNull()
        if (bitmap == null) {
            errorMessage.value = "Couldn't render the card. Try again."
            sharing.value = false
            return
        }
        val shared = sharePost(context, bitmap, post)
        if (!shared) {
            errorMessage.value = "Couldn't hand the image to the share sheet."
        }
        // The sharing flag is cleared on every path, including after a failed share.
        sharing.value = false
    }
}

/**
 * Writes [bitmap] as a PNG to cache/shared and returns its content Uri (the app's FileProvider), or
 * null when that fails.
 */
fun cacheShareImage(context: Context, bitmap: Bitmap): Uri? = runCatching {
    val dir = File(context.cacheDir, "shared").apply { mkdirs() }
    val file = File(dir, "frends-share.png")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
}.getOrNull()
