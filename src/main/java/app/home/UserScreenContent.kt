package app.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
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
    private val navigator: FeedViewModel,
    private val groupId: String?,
    private val tabIndex: Int,
    private val pageCount: Int,
    private val currentUser: AppUser,
    private val tabState: MutableState<*>,
    private val blockedState: State<*>,
    private val viewedState: State<*>,
    private val itemsState: MutableState<*>,
    private val loadingState: MutableState<*>,
    private val refreshState: MutableState<*>,
    private val titleState: MutableState<*>,
    private val showFabState: MutableState<*>,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        val tab = tabState as MutableState<HomeTab>
        val openProfile: (String) -> Unit = { (titleState as MutableState<String?>).value = it }
        Box(Modifier.fillMaxSize().padding(padding)) {
            when (tab.value) {
                HomeTab.FEED -> HomeFeed(navigator, currentUser, openProfile, onOpenPosts = { index, posts ->
                    (itemsState as MutableState<Pair<Int, List<Post>>?>).value = index to posts
                })
                HomeTab.GROUPS -> GroupsScreen(
                    currentUser, blockedState.value as Set<String>, viewedState.value as Set<String>, openProfile
                )
                HomeTab.PROFILE -> PartyScreens.ProfileScreen(currentUser) { tab.value = HomeTab.FEED }
            }
        }
    }
}
