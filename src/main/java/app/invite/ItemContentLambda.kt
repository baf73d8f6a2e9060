/*
 * Builds item content for two lazy containers: square post cells for a grid and friend-request
 * rows for a list. Tapping a cell stores the post's position in allPosts into selectedIndex, so
 * posts may be a slice of allPosts. Each cell also reports its post to the view model. Request
 * rows run accept or decline in the given scope and then drop the request from requestsState.
 */
package app.invite

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.camera.ui.showFriendRequest
import app.firestore.listeners.FirestoreRepository
import app.feed.FeedViewModel
import coil3.compose.AsyncImage
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import app.theme.AppColors
import com.vallazo.app.data.model.FriendRequest
import com.vallazo.app.data.model.Post
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Square post thumbnails; videos get a play icon in the middle.
internal fun LazyGridScope.postGridItems(
    posts: ArrayList<Post>,
    allPosts: ArrayList<Post>,
    selectedIndex: MutableState<Int>,
    viewModel: FeedViewModel,
) {
    // No key is given, so cells are tracked by position. A tap writes the post's index in
    // allPosts, not in posts: a post that is third in allPosts gives 2. indexOf compares with
    // equals and gives -1 when the post is absent.
    items(posts) { post ->
        Box(
            Modifier
                .padding(1.dp)
                .aspectRatio(1f)
                .clip(RoundedCornerShape(3.dp))
                .background(AppColors.surfaceVariant)
                .clickable { selectedIndex.value = allPosts.indexOf(post) },
        ) {
            // Crop scaling fills the square cell and trims whatever falls outside the 1:1 shape.
            AsyncImage(post.imageURL, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            // The icon is declared after the image, so it is drawn on top of it.
            if (post.isVideo) {
                Icon(
                    Icons.Filled.PlayArrow,
                    null,
                    Modifier.align(Alignment.Center).size(28.dp),
                    tint = Color.White,
                )
            }
            // Keyed on the post id, onPostVisible runs once per entry into composition rather than
            // on every recomposition; scrolling the cell away and back runs it again.
            LaunchedEffect(post.id) {
                viewModel.onPostVisible(post)
            }
        }
    }
}

// Friend request rows with accept and decline actions.
internal fun LazyListScope.friendRequestItems(
    requests: List<FriendRequest>,
    scope: CoroutineScope,
    firestore: FirestoreRepository,
    requestsState: MutableState<List<FriendRequest>>,
) {
    // Each row captures its own request, so the callbacks act on that request even if the list
    // changes later.
    items(requests) { request ->
        showFriendRequest(
            request,
            {
                scope.launch {
                    // The state is updated only after acceptFriendRequest returns, so if the call
                    // throws, the row stays and the coroutine fails.
                    firestore.acceptFriendRequest(request)
                    // Minus removes the first element equal to request and builds a new list.
                    // Assigning that new list triggers recomposition.
                    requestsState.value = requestsState.value - request
                }
            },
            {
                scope.launch {
                    // Same order as accept: the repository call first, then the removal from the
                    // state.
                    firestore.declineFriendRequest(request)
                    requestsState.value = requestsState.value - request
                }
            },
        )
    }
}
