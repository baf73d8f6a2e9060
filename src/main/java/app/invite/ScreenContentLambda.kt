/*
 * Lays out two screen bodies inside a Box. One is a three-column post grid with a loading spinner
 * and a profile overlay. The other is an activity list of group invites and friend requests. The
 * Box scope lets the spinner centre itself over the grid. The overlay stays visible while
 * overlayVisible is true and hides itself by setting it to false. postGridSections fills the grid
 * and receives the same states.
 */
package app.invite

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.firestore.listeners.FirestoreRepository
import app.feed.FeedState
import app.feed.FeedViewModel
import app.ui.group.TopBar
import app.theme.AppColors
import app.ui.party.ProfilePreview
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.FriendRequest
import com.vallazo.app.data.model.GroupInvite
import com.vallazo.app.data.model.Post
import kotlinx.coroutines.CoroutineScope

// MeshHeaderBackground content: post grid, loading spinner and an animated overlay.
@Composable
internal fun BoxScope.PostGridContent(
    viewModel: FeedViewModel,
    selectedIndex: MutableState<Int>,
    overlayVisible: MutableState<Boolean>,
    user: MutableState<AppUser?>,
    onBack: () -> Unit,
    posts: ArrayList<Post>,
) {
    // Uses three fixed columns, and statusBarsPadding keeps the first row below the status bar.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.fillMaxSize().statusBarsPadding(),
        contentPadding = PaddingValues(2.dp),
    ) {
        postGridSections(viewModel, selectedIndex, overlayVisible, user, onBack, posts)
    }
    // The spinner is drawn over the grid rather than in place of it, so any cells already shown
    // stay visible beneath it.
    if (viewModel.uiState is FeedState.Loading) {
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = AppColors.accent,
        )
    }
    // This is declared last so the overlay draws above both the grid and the spinner. It fades and
    // scales in and out.
    AnimatedVisibility(
        visible = overlayVisible.value,
        enter = fadeIn() + scaleIn(),
        exit = fadeOut() + scaleOut(),
    ) {
        // user.value may be null here and is passed on as it is. The close callback only hides the
        // overlay and leaves user unchanged.
        ProfilePreview(user.value) { overlayVisible.value = false }
    }
}

// MeshHeaderBackground content of the activity screen: group invites and friend requests.
@Composable
internal fun BoxScope.ActivityContent(
    onBack: () -> Unit,
    groupInvites: MutableList<GroupInvite>,
    friendRequests: List<FriendRequest>,
    userId: String,
    scope: CoroutineScope,
    firestore: FirestoreRepository,
    requestsState: MutableState<List<FriendRequest>>,
) {
    Column(Modifier.fillMaxSize().statusBarsPadding().padding(horizontal = 16.dp)) {
        TopBar("Activity", onBack)
        // The empty state shows only when both sources are empty. Otherwise both sections are
        // added, and either one may have no rows.
        if (groupInvites.isEmpty() && friendRequests.isEmpty()) {
            EmptyState(
                "\ud83d\udd14",
                "All caught up",
                "Group invites and friend requests will show up here.",
            )
        } else {
            // The 110dp bottom padding lets the last row scroll that much further up.
            LazyColumn(
                contentPadding = PaddingValues(top = 6.dp, bottom = 110.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Group invites come before friend requests.
                groupInviteItems(groupInvites, userId, scope, firestore)
                // Rows come from friendRequests, but accept and decline write to requestsState. A
                // handled row disappears only if the caller derives friendRequests from that
                // state.
                friendRequestItems(friendRequests, scope, firestore, requestsState)
            }
        }
    }
}
