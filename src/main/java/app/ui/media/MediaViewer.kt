/*
 * Shows posts one per page in a full-screen dialog and records views of view-once posts as their
 * pages appear. Each page's content and actions come from PostPagerContent. This code wires
 * closing, and opening a profile, around those pages.
 */
package app.ui.media

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.feed.PostPagerContent
import app.theme.AppColors
import com.vallazo.app.TniteApp
import com.vallazo.app.data.model.Post

/**
 * The full-screen post viewer: [posts] as pages, opened at [index]. A view-once post of someone
 * else is recorded as viewed by [uid] when its page shows. Opening a profile from a page, or
 * deleting or blocking there, closes the viewer first.
 */
@Composable
fun MediaViewer(posts: List<Post>, index: Int, uid: String?, onClose: () -> Unit, onOpenProfile: (String) -> Unit) {
    val container = TniteApp.container
    // The page count is read through the lambda, so it follows the size of posts. The index is
    // used only as the starting page.
    val pagerState = rememberPagerState(initialPage = index) { posts.size }
    // Keyed on the current page, so the effect reruns on every swipe. getOrNull skips an index
    // past the end of posts.
    LaunchedEffect(pagerState.currentPage) {
        val post = posts.getOrNull(pagerState.currentPage) ?: return@LaunchedEffect
        val postId = post.id
        if (uid != null && postId != null && post.isViewOnce && post.authorId != uid) {
            // runCatching drops any failure of the write, so the viewer stays open. The mark is
            // tried again only when this page becomes current again.
            runCatching { container.firestore.markPostViewed(uid, postId) }
        }
    }
    // Remembered on both callbacks so pages get a stable lambda. Any target that is not a String,
    // null included, only closes the viewer.
    val onAction = remember(onClose, onOpenProfile) {
        { target: Any? ->
            onClose()
            if (target is String) onOpenProfile(target)
        }
    }
    // usePlatformDefaultWidth = false lets the dialog span the full screen width instead of the
    // platform's dialog width.
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.fillMaxSize().background(AppColors.background)) {
            // Pages are keyed by post id, falling back to the page index for a post without one.
            HorizontalPager(pagerState, Modifier.fillMaxSize(), key = { posts[it].id ?: it }) { page ->
                PostPagerContent(posts, pagerState, uid ?: "", onAction)(page)
            }
            IconButton(onClick = onClose, modifier = Modifier.align(Alignment.TopEnd).statusBarsPadding().padding(8.dp)) {
                Icon(Icons.Filled.Close, contentDescription = "Close", tint = AppColors.textPrimary)
            }
        }
    }
}
