/*
 * Draws one pager page of posts: the page index picks a post, and its media, caption, action row
 * and footer go into one scrolling column. The media depends on the post: a video player told
 * whether its page is current, a card for medialess posts, or an image otherwise. Actions from the
 * action row go to onAction unchanged.
 */
package app.feed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.vallazo.app.TniteApp
import com.vallazo.app.data.model.Post
import app.ui.party.PostActions
import app.camera.ui.PostImage
import app.camera.ui.VideoPlayer
import app.ui.post.TimeFormatter

/** One page of the post viewer: call it from the pager's page content as `content(page)`. */
class PostPagerContent(
    val posts: List<Post>,
    val pagerState: PagerState,
    val currentUserId: String,
    val onAction: (Any?) -> Unit,
) {
    @Composable
    operator fun invoke(index: Int) {
        // The index must lie within posts, or this lookup throws.
        val post: Post = posts[index]
        // Scrollable column holding the post media, caption, actions and footer.
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).imePadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
        // Pushes content below the status bar plus 66 dp at the top.
        Spacer(Modifier.statusBarsPadding().padding(top = 66.dp))

        if (post.isVideo) {
            // A post flagged isVideo must carry a videoURL, because the !! throws otherwise. The
            // second argument is true only when index equals pagerState.currentPage.
            VideoPlayer(post.videoURL!!, index == pagerState.currentPage, post.displayAspectRatio.toFloat())
        } else if (post.isMedialess) {
            // Medialess posts show as a card in 16 dp padding instead of media.
            Box(Modifier.padding(16.dp)) {
                // The card's click does nothing here.
                val onCardClick = remember { {} }
                PostCard(post, currentUserId, false, onCardClick)
            }
        } else {
            PostImage(post.imageURL, post.displayAspectRatio.toFloat())
        }
        // The caption shows only if it is non-blank and the post has media, so "  " or any
        // medialess post gives null.
        val caption = post.caption?.takeIf { it.isNotBlank() && !post.isMedialess }
        if (caption != null) Text(caption, Modifier.fillMaxWidth().padding(20.dp), color = Color.White, style = MaterialTheme.typography.bodyLarge)
        PostActions(post, currentUserId, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp), onAction)
        // The footer takes the current user from the app-wide container, not from currentUserId.
        TimeFormatter.PostFooter(post, TniteApp.container.session.currentUser(), null)
        // Keeps the last item 40 dp above the navigation bar.
        Spacer(Modifier.navigationBarsPadding().padding(bottom = 40.dp))
        }
    }
}
