package app.invite

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import app.feed.FeedViewModel
import app.firestore.listeners.FirestoreRepository
import app.init.profileHeaderItem
import com.google.firebase.Timestamp
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.InviteCode
import com.vallazo.app.data.model.Post
import java.util.Calendar

/** Access codes a user may create per day ("You can create 3 a day."). */
internal const val DAILY_INVITES = 3

// The profile header across the whole grid, then the photo cells; a cell opens the loaded posts.
internal fun LazyGridScope.postGridSections(
    viewModel: FeedViewModel,
    selectedIndex: MutableState<Int>,
    showPhoto: MutableState<Boolean>,
    user: MutableState<AppUser?>,
    onBack: () -> Unit,
    posts: ArrayList<Post>,
) {
    item(span = { GridItemSpan(maxLineSpan) }, content = profileHeaderItem(user.value?.displayName.orEmpty(), posts, onBack, user, showPhoto))
    postGridItems(posts, ArrayList(viewModel.posts), selectedIndex, viewModel)
}

// Loads the user's own invite codes, newest first, and the people who joined with them.
internal suspend fun fetchUserList(
    user: AppUser,
    repository: FirestoreRepository,
    invitesState: MutableState<List<InviteCode>>,
    inviteesState: MutableState<List<AppUser>>,
) {
    val uid = user.id ?: return
    invitesState.value = repository.getAccessCodes(uid)
    inviteesState.value = repository.getUsersInvitedBy(uid)
}

// Codes the user may still create today: the daily allowance less the codes made since midnight.
internal fun invitesLeftToday(invites: List<InviteCode>): Int {
    val startOfDay = Timestamp(Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time)
    return (DAILY_INVITES - invites.count { it.createdAt >= startOfDay }).coerceAtLeast(0)
}
