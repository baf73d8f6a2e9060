package app.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import app.invite.ActivityScreen
import app.invite.getFriendRequestsTo
import app.invite.getGroupInvitesTo
import com.vallazo.app.TniteApp
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.feed.FeedViewModel
import app.feed.HomeFeed
import app.ui.group.GroupsScreen
import app.ui.party.PartyScreens
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Post

/**
 * The home scaffold's body: the screen of the selected tab. Opening a post shows it in the posts
 * dialog, and opening a person shows their profile sheet.
 */
@Suppress("UNCHECKED_CAST")
class UserScreenContent(
    private val feedViewModel: FeedViewModel,
    private val groupId: String?,
    private val tabIndex: Int,
    private val pageCount: Int,
    private val currentUser: AppUser,
    private val tabState: MutableState<*>,
    private val blockedState: State<*>,
    private val viewedState: State<*>,
    private val openPostsState: MutableState<*>,
    private val loadingState: MutableState<*>,
    private val showInviteFriendsState: MutableState<*>,
    private val openProfileState: MutableState<*>,
    private val showAvatarState: MutableState<*>,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        val tab = tabState as MutableState<HomeTab>
        val openProfile: (String) -> Unit = { (openProfileState as MutableState<String?>).value = it }
        Box(Modifier.fillMaxSize().padding(padding)) {
            when (tab.value) {
                HomeTab.FEED -> FeedTab(openProfile)
                HomeTab.GROUPS -> GroupsScreen(
                    currentUser, blockedState.value as Set<String>, viewedState.value as Set<String>, openProfile
                )
                HomeTab.PROFILE -> PartyScreens.ProfileScreen(currentUser) { tab.value = HomeTab.FEED }
            }
        }
    }

    /** The home feed, or the activity screen over it; the notifications open as a sheet. */
    @Composable
    private fun FeedTab(openProfile: (String) -> Unit) {
        val container = TniteApp.container
        val uid = currentUser.id ?: ""
        val scope = rememberCoroutineScope()
        val openPosts: (Int, List<Post>) -> Unit = { index, posts ->
            (openPostsState as MutableState<Pair<Int, List<Post>>?>).value = index to posts
        }
        val notifications by remember(uid) { notificationsOf(container, uid) }.collectAsState(emptyList())
        var friendCount by remember { mutableIntStateOf(0) }
        val showActivity = rememberSaveable { mutableStateOf(false) }
        val showNotifications = remember { mutableStateOf(false) }
        LaunchedEffect(uid, showActivity.value) {
            friendCount = runCatching {
                container.firestore.getFriendRequestsTo(uid).size + container.firestore.getGroupInvitesTo(uid).size
            }.getOrDefault(0)
        }
        if (showActivity.value) {
            BackHandler { showActivity.value = false }
            ActivityScreen { showActivity.value = false }
        } else {
            HomeFeed(
                feedViewModel, currentUser, blockedState.value as Set<String>, viewedState.value as Set<String>,
                friendCount, notifications.count { !it.read }, openProfile,
                { showActivity.value = true }, { showNotifications.value = true }, openPosts
            )
        }
        if (showNotifications.value) {
            NotificationsSheet(container, uid, onOpenPost = { postId ->
                showNotifications.value = false
                scope.launch { container.firestore.getPost(postId)?.let { openPosts(0, listOf(it)) } }
            }) { showNotifications.value = false }
        }
    }
}
