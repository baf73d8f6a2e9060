/*
 * Renders a post as a fixed 9:16 share card and shares a captured image of it through the system
 * chooser. PostSheet stacks the author row, a body chosen by post kind and the brand footer inside
 * AppTheme. PostDialog creates a graphics layer, a coroutine scope and three state holders, and
 * hands them to ShareSheet inside a full-width dialog. loadScaledBitmap turns a captured layer
 * into a 1080x1920 software bitmap. sharePost caches a bitmap off the main thread and opens the
 * chooser with a caption built from the group name.
 */
package app.post.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.components.Avatar
import app.feed.renderLocation
import app.feed.renderPollHeader
import app.feed.renderText
import app.theme.AppColors
import app.theme.AppFonts
import app.theme.AppTheme
import coil3.compose.AsyncImage
import com.vallazo.app.data.model.Post
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 288x512 dp is 9:16, the same ratio as the 1080x1920 image that loadScaledBitmap produces, so
 * scaling does not distort it.
 */
internal val cardWidth = 288.dp
internal val cardHeight = 512.dp

/**
 * The card-style PostCard background and the BrandTitle text brush both use this gradient.
 */
private val gradientBrush = Brush.linearGradient(listOf(AppColors.gradientStart, AppColors.gradientMid))

@Composable
fun PostAuthorRow(
    post: Post
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(
            photoUrl = post.authorPhotoURL,
            name = post.authorName,
            size = 36.dp
        )
        // Weight 1f gives the text column the width left after the 36 dp avatar and the 10 dp gap,
        // so long names ellipsize instead of pushing the row wider.
        Column(modifier = Modifier.weight(1f)) {
            // A blank author name is shown as "Someone".
            Text(
                text = post.authorName.ifBlank { "Someone" },
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // A blank group becomes null, so listOfNotNull drops it and no leading separator
            // appears.
            val group = post.groupName.takeIf { it.isNotBlank() }
            // If formatting fails the date is "", which is not null and stays in the list, so
            // group "Hikers" gives "Hikers · ". With no group and a date, only the date is shown,
            // e.g. "Mar 3, 4:05 PM".
            val date = runCatching {
                SimpleDateFormat("MMM d, h:mm a", Locale.getDefault()).format(post.createdAt.toDate())
            }.getOrDefault("")
            Text(
                text = listOfNotNull(group, date).joinToString(" · "),
                color = Color.White.copy(alpha = 0.62f),
                fontSize = 11.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Branches are checked in order: text, then location, then poll or challenge. Any other post falls
 * through to a fixed 250 dp media box.
 */
@Composable
fun PostContent(
    post: Post,
    onTap: () -> Unit
) {
    when {
        // Only text posts choose between gradient and plain surface; location, poll and challenge
        // cards always get the gradient.
        post.isText -> PostCard(post.isCardStyle) {
            renderText(post)
        }
        post.isLocation -> PostCard(isCardStyle = true) {
            renderLocation(post)
        }
        post.isPoll || post.isChallenge -> PostCard(isCardStyle = true) {
            renderPollHeader(post)
        }
        else -> Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(250.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(AppColors.surface),
            contentAlignment = Alignment.Center
        ) {
            // With an empty URL the box shows only the surface colour, and onTap is never called.
            if (post.imageURL.isNotEmpty()) {
                // onTap runs when the image finishes loading, whether it succeeds or fails, not
                // when the user touches it.
                AsyncImage(
                    model = post.imageURL,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    onSuccess = { onTap() },
                    onError = { onTap() }
                )
            }
            // The play glyph is drawn after the image, so it sits on top of it.
            if (post.isVideo) {
                Text(
                    text = "▶",
                    color = Color.White.copy(alpha = 0.9f),
                    fontSize = 46.sp
                )
            }
        }
    }
}

/**
 * Text-style cards are clamped to 190–250 dp tall. Clipping comes before the background so the
 * background gets rounded corners, and padding comes after so the background also fills the padded
 * area.
 */
@Composable
fun PostCard(
    isCardStyle: Boolean,
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 190.dp, max = 250.dp)
            .clip(RoundedCornerShape(20.dp))
            .then(
                if (isCardStyle) {
                    Modifier.background(gradientBrush)
                } else {
                    Modifier.background(AppColors.surface)
                }
            )
            .padding(20.dp),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

@Composable
fun PostSheet(
    post: Post,
    modifier: Modifier = Modifier,
    onClose: () -> Unit
) {
    // The caller's modifier is applied first, and the box is then fixed at card size.
    Box(
        modifier = modifier.size(cardWidth, cardHeight)
    ) {
        AppTheme {
            Column {
                PostAuthorRow(post = post)
                PostContent(post = post, onTap = onClose)
                BrandTitle()
            }
        }
    }
}

@Composable
fun PostDialog(
    post: Post,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val graphicsLayer = rememberGraphicsLayer()
    // Posts without an image are ready to capture right away
    val loadComplete = remember(post.id) {
        mutableStateOf(post.isMedialess || post.imageURL.isEmpty())
    }
    val isSharing = remember { mutableStateOf(false) }
    val shareResult = remember { mutableStateOf<String?>(null) }

    // Turning off the platform default width lets the dialog size itself to its content instead of
    // the platform's standard dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        ShareSheet(
            bitmapSource = graphicsLayer,
            scope = scope,
            context = context,
            post = post,
            onClose = onDismiss,
            isReady = loadComplete,
            statusText = shareResult,
            isLoading = isSharing
        )
    }
}

@Composable
fun BrandTitle() {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "frends",
            style = TextStyle(
                brush = gradientBrush,
                fontSize = 34.sp,
                fontFamily = AppFonts.display
            )
        )
        Text(
            text = "shareapp.example",
            color = Color.White.copy(alpha = 0.45f),
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.Monospace
        )
    }
}

/**
 * Returns false when caching yields no uri or launching throws. True only means the chooser was
 * started, not that anything was shared.
 */
suspend fun sharePost(
    context: Context,
    bitmap: Bitmap,
    post: Post
): Boolean {
    // The file write runs on the IO dispatcher so it does not block the caller's thread.
    val uri = withContext(Dispatchers.IO) {
        cacheShareImage(context, bitmap)
    } ?: return false

    val groupName = post.groupName.takeIf { it.isNotBlank() }
    // Group "Hikers" gives "Hikers on frends · shareapp.example"; a blank group gives "frends ·
    // shareapp.example".
    val title = groupName?.let { "$it on frends" } ?: "frends"
    val text = "$title · shareapp.example"

    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "image/*"
        putExtra(Intent.EXTRA_STREAM, uri)
        putExtra(Intent.EXTRA_TEXT, text)
        // The read grant lets the receiving app open the cached image uri.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    return try {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
        context.startActivity(
            Intent.createChooser(intent, "Share to…").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        true
    } catch (_: Throwable) {
        false
    }
}

// Captures the layer and scales it to a 1080x1920 story image
suspend fun loadScaledBitmap(layer: GraphicsLayer): Bitmap {
    // Layer captures can be HARDWARE bitmaps, so the code copies them to ARGB_8888. If the copy
    // returns null, the original bitmap is used.
    val source = layer.toImageBitmap().asAndroidBitmap()
    val safe = if (source.config == Bitmap.Config.HARDWARE) {
        source.copy(Bitmap.Config.ARGB_8888, false) ?: source
    } else {
        source
    }
    // A capture that is already 1080x1920 is returned as is. Otherwise it is scaled with
    // filtering; for example, 288x512 dp at 3x density is 864x1536 and gets scaled by 1.25.
    return if (safe.width == 1080 && safe.height == 1920) {
        safe
    } else {
        Bitmap.createScaledBitmap(safe, 1080, 1920, true)
    }
}
