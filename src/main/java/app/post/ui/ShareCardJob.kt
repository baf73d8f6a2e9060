package app.post.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.layer.GraphicsLayer
import com.vallazo.app.data.model.Post

class ShareCardJob(
    val context: Context,
    val post: Post,
    val bitmapSource: GraphicsLayer,
    val errorMessage: MutableState<String?>,
    val sharing: MutableState<Boolean>,
) {
    suspend fun run() {
        // Any failure while rendering is reported to the user instead of being thrown.
        val bitmap: Bitmap? = runCatching { renderCardBitmap(bitmapSource) }.getOrNull()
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
