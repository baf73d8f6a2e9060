/*
 * Shows a full-screen share dialog: a title, a fixed-size preview of the post whose drawing is
 * recorded into the given graphics layer, an optional status line, and either a progress spinner
 * or the Share and Close buttons. The caller owns isReady, statusText and isLoading; this code
 * reads them and passes them on to the callbacks it builds. Share stays disabled until isReady is
 * true, and both buttons give way to the spinner while isLoading is true.
 */
package app.post.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.PrimaryButton
import app.feed.ActionRunner
import app.home.FlagSetterAction
import app.theme.AppColors
import app.theme.AppFonts
import com.vallazo.app.data.model.Post
import kotlinx.coroutines.CoroutineScope

@Composable
fun ShareSheet(
    bitmapSource: GraphicsLayer,
    scope: CoroutineScope,
    context: Context,
    post: Post,
    onClose: () -> Unit,
    isReady: MutableState<Boolean>,
    statusText: MutableState<String?>,
    isLoading: MutableState<Boolean>,
) {
    Box(
        modifier = Modifier.fillMaxSize().background(AppColors.backdrop),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 28.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Share this",
                color = AppColors.textPrimary,
                style = TextStyle(fontSize = 32.sp, fontFamily = AppFonts.display),
            )
            Spacer(Modifier.height(16.dp))
            // Recording happens during the draw pass, so the layer holds the card as it was last
            // drawn and holds nothing before the first draw.
            Box(
                modifier = Modifier
                    .size(cardWidth, cardHeight)
                    .clip(RoundedCornerShape(22.dp))
                    .drawWithContent {
                        // Records the card into the layer so it can later be captured as a bitmap.
                        bitmapSource.record { this@drawWithContent.drawContent() }
                        // Recording alone puts nothing on screen; drawing the layer is what makes
                        // the card visible.
                        drawLayer(bitmapSource)
                    }
            ) {
                // Remembered per isReady state so recompositions hand PostSheet the same callback.
                // It is the only place in this sheet that can make sharing possible.
                val onPhotoLoaded = remember(isReady) { FlagSetterAction(isReady, 3) }
                // The cast to a no-argument function is checked only at runtime, so the call fails
                // if the object does not implement that function type.
                @Suppress("UNCHECKED_CAST")
                PostSheet(post, Modifier, onPhotoLoaded as () -> Unit)
            }
            Spacer(Modifier.height(20.dp))
            // Read once so the null check can smart-cast it; when it is null, the status line and
            // its bottom padding are both left out.
            val status = statusText.value
            if (status != null) {
                Text(
                    text = status,
                    modifier = Modifier.padding(bottom = 10.dp),
                    color = AppColors.accent,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                )
            }
            // While loading, the spinner replaces both buttons, so Close cannot be pressed until
            // isLoading is false again.
            if (isLoading.value) {
                CircularProgressIndicator(color = AppColors.accent)
            } else {
                // The label and the enabled flag both come from isReady; for example, false shows
                // "Loading photo…" on a disabled button.
                val label = if (isReady.value) "Share" else "Loading photo\u2026"
                val enabled = isReady.value
                // Keyed only on these four inputs, so passing new state objects for isLoading or
                // statusText keeps the old runner until one of the keys changes.
                val onShare = remember(scope, bitmapSource, context, post) {
                    ActionRunner(scope, isLoading, statusText, context, post, bitmapSource)
                }
                PrimaryButton(label, enabled = enabled, onClick = onShare)
                Spacer(Modifier.height(10.dp))
                PrimaryButton("Close", secondary = true, onClick = onClose)
            }
        }
    }
}
