package app.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui.party.PartyScreens
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Post
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.ui.party.PostCard

/**
 * The Feed tab: the header with the friends ([onOpenActivity], [friendCount]) and notifications
 * ([onOpenNotifications], [notificationCount]) buttons over [vm]'s posts (FeedSource [Home]),
 * newest first and grouped by day, without expired posts, posts of [blocked] authors and view-once
 * posts in [viewed]. Tapping a post calls [onOpenPosts] with its index in the shown list; the
 * caller shows them in app.ui.media.MediaViewer. [onOpenProfile] opens a user's profile.
 */
@Composable
fun HomeFeed(
    vm: FeedViewModel,
    user: AppUser,
    blocked: Set<String>,
    viewed: Set<String>,
    friendCount: Int,
    notificationCount: Int,
    onOpenProfile: (String) -> Unit,
    onOpenActivity: () -> Unit,
    onOpenNotifications: () -> Unit,
    onOpenPosts: (Int, List<Post>) -> Unit,
) {
    FeedList(vm, user.id, blocked, viewed, true, friendCount, notificationCount, onOpenActivity, onOpenNotifications, false, onOpenPosts, onOpenProfile)
}

/**
 * A group's posts (FeedSource [Group]) as the same day-grouped list, with the header row only when
 * [showHeader] ([friendCount] on its friends badge). [refreshing] keeps the pull indicator showing;
 * [onRefresh] runs whenever the list starts reloading.
 */
@Composable
fun GroupFeedList(
    vm: FeedViewModel,
    uid: String?,
    blocked: Set<String>,
    viewed: Set<String>,
    friendCount: Int,
    showHeader: Boolean,
    refreshing: Boolean,
    onOpenMedia: (Int, List<Post>) -> Unit,
    onRefresh: () -> Unit,
    onOpenProfile: (String) -> Unit,
) {
    LaunchedEffect(vm.isRefreshing) { if (vm.isRefreshing) onRefresh() }
    FeedList(vm, uid, blocked, viewed, showHeader, friendCount, 0, {}, {}, refreshing, onOpenMedia, onOpenProfile)
}

@Composable
private fun FeedList(
    vm: FeedViewModel,
    uid: String?,
    blocked: Set<String>,
    viewed: Set<String>,
    showHeader: Boolean,
    friendCount: Int,
    notificationCount: Int,
    onOpenActivity: () -> Unit,
    onOpenNotifications: () -> Unit,
    refreshing: Boolean,
    onOpenPosts: (Int, List<Post>) -> Unit,
    onOpenProfile: (String) -> Unit,
) {
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(vm, block = RefreshSuspendLambda(vm, null) as suspend CoroutineScope.() -> Unit)
    val visible = ArrayList(visiblePosts(vm.posts, uid, blocked, viewed))
    val openPost = remember(visible, onOpenPosts) {
        { post: Post -> PostAction({ p, list -> onOpenPosts(list.indexOf(p), list) }, post, visible)() }
    }
    Box(Modifier.fillMaxSize()) {
        FeedHeaderContent(
            showHeader, vm, onOpenActivity, friendCount, onOpenNotifications, notificationCount,
            visible, uid, refreshing || vm.isRefreshing, onOpenProfile, openPost
        ).invoke(this, currentComposer, 0)
    }
}

/**
 * The posts a user may see: not expired, author not blocked, and a view-once post only for its
 * author or for someone who has not viewed it yet.
 */
fun visiblePosts(posts: List<Post>, uid: String?, blocked: Set<String>, viewed: Set<String>): List<Post> =
    posts.filter { p ->
        !p.isExpired && p.authorId !in blocked &&
            (!p.isViewOnce || p.authorId == uid || p.id !in viewed)
    }

/** Posts (newest first) under their calendar day: "Today", "Yesterday" or the date. */
fun daySections(posts: List<Post>): List<DaySection> {
    val today = startOfDay(Date())
    val yesterday = Date(today.time - 24L * 60 * 60 * 1000)
    return posts.groupBy { startOfDay(it.createdAt.toDate()) }.map { (day, dayPosts) ->
        val title = when (day) {
            today -> "Today"
            yesterday -> "Yesterday"
            else -> SimpleDateFormat("EEEE, MMM d", Locale.getDefault()).format(day)
        }
        DaySection(day, title, dayPosts)
    }
}

private fun startOfDay(date: Date): Date = Calendar.getInstance().run {
    time = date
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    time
}

/**
 * The feed list: a title per day, then that day's posts with their reactions. A post coming into
 * view lets the view model load the next page; a spinner closes the list while a page loads.
 */
class DayGroupedFeedLambda(
    private val items: ArrayList<Post>,
    private val state: FeedViewModel,
    private val currentUserId: String?,
    private val refreshing: Boolean,
    private val onOpenProfile: (String) -> Unit,
    private val itemContent: (Post) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        for (section in daySections(items)) {
            scope.item(key = "day-" + section.day.time) {
                Text(
                    section.title,
                    color = AppColors.textSecondary,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall
                )
            }
            scope.items(section.posts, key = { it.id ?: it.hashCode() }) { post ->
                LaunchedEffect(post.id) { state.onPostVisible(post) }
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    PostCard(post, { itemContent(post) })
                    PartyScreens.ReactionBar(post, currentUserId, Modifier.fillMaxWidth(), onOpenProfile)
                }
            }
        }
        // While the whole list reloads, the pull indicator shows instead.
        if (state.isLoading && !refreshing) scope.item { PostDialogContent.loadingItem() }
    }
}

/** Shown when the groups have no posts yet. */
@Composable
fun EmptyFeed() {
    Column(
        Modifier.fillMaxSize().padding(40.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("\uD83D\uDCF8", fontSize = 52.sp)
        Text(
            "No posts yet",
            color = AppColors.textPrimary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            "Photos and notes from your groups show up here.",
            Modifier.padding(top = 6.dp),
            color = AppColors.textSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/** A person's reactions on a post, in the order given. */
@Composable
fun ReactionsBar(emojis: List<String>) {
    Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
        emojis.forEach { Text(it, fontSize = 18.sp) }
    }
}

/** The play badge of video tiles. */
fun playIcon(): ImageVector = Icons.Filled.PlayArrow
