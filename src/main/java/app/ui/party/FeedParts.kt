/*
 * Builds the feed's post pieces: the list card, the action strip under a post in the viewer, the
 * comments sheet and the list of who reacted. PostActions keeps local state for its verdict,
 * sheets, menu and delete confirmation. It hands the actual writes to runners and helpers from
 * app.feed and reports back through onAction. CommentsSheet and ReactorsList each read a Flow from
 * container.posts for one post id and rebuild their lists on every emission.
 */
package app.ui.party

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.components.AppTextField
import app.components.Avatar
import app.components.surfaceCard
import app.feed.ActionRunner
import app.feed.Chip
import app.feed.ConfirmDialogContent
import app.feed.FeedItemContent
import app.feed.LaunchActionRunnable
import app.feed.LoadReactionUsers
import app.feed.MultiActionRunnable
import app.feed.PersonRow
import app.feed.PostDialogContent
import app.feed.PostMenuContent2
import app.feed.SortComparator
import app.feed.deletePost
import app.feed.postAction
import app.init.DeferredActionRunner
import app.post.ui.PostAuthorRow
import app.post.ui.PostContent
import app.post.ui.PostDialog
import app.theme.AppColors
import com.vallazo.app.TniteApp
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Comment
import com.vallazo.app.data.model.Post
import com.vallazo.app.data.model.Reaction
import kotlinx.coroutines.launch

/** A post in the feed list: author, media or card, caption. Tapping it calls [onClick]. */
@Composable
fun PostCard(post: Post, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // clickable comes before the inner padding, so the whole card, padding included, responds to a
    // tap.
    Column(
        modifier.fillMaxWidth().surfaceCard(20.dp).clickable(onClick = onClick).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        PostAuthorRow(post)
        // PostContent gets an empty handler, so onClick on the card is the only action this card
        // sets up.
        PostContent(post) {}
        val caption = post.caption
        // The caption shows only on posts with media. It is left out for a medialess post and
        // whenever it is null or blank.
        if (!post.isMedialess && !caption.isNullOrBlank()) {
            Text(caption, color = AppColors.textPrimary, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * Under a post in the viewer: the banger verdict, comments, share and the post menu, then the
 * reaction chips. [onAction] gets a user id to open that profile, or null once the post was
 * deleted or its author blocked.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PostActions(post: Post, currentUserId: String, modifier: Modifier, onAction: (Any?) -> Unit) {
    val container = TniteApp.container
    val scope = rememberCoroutineScope()
    // A post without an id renders nothing, since every action below needs the id.
    val postId = post.id ?: return
    // An empty currentUserId becomes null, so the runners and helpers below receive no user rather
    // than an empty id.
    val uid = currentUserId.ifEmpty { null }
    // The verdict this user gave while the page is open.
    val verdict = remember(postId) { mutableStateOf<Boolean?>(null) }
    val showComments = remember { mutableStateOf(false) }
    val showShare = remember { mutableStateOf(false) }
    val menuOpen = remember { mutableStateOf(false) }
    val confirmDelete = remember { mutableStateOf(false) }
    Column(modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The chip is marked before the runner is launched, so it highlights at once. Banger
            // passes 0 and Nah passes 1 as the runner's last argument, and tapping the other chip
            // moves the mark.
            VerdictChip("\uD83D\uDD25 Banger", verdict.value == true) {
                verdict.value = true
                LaunchActionRunnable(scope, container, postId, uid, 0).invoke()
            }
            VerdictChip("\uD83D\uDE34 Nah", verdict.value == false) {
                verdict.value = false
                LaunchActionRunnable(scope, container, postId, uid, 1).invoke()
            }
            Spacer(Modifier.weight(1f))
            // Tapping only raises the flag. The sheet itself is drawn after the Column.
            PartyScreens.CommentsButton(post, { showComments.value = true })
            IconButton(onClick = { showShare.value = true }) {
                Icon(Icons.Filled.Share, contentDescription = "Share", tint = AppColors.textPrimary)
            }
            Box {
                IconButton(onClick = { menuOpen.value = true }) {
                    Icon(Icons.Filled.MoreVert, contentDescription = "Post options", tint = AppColors.textPrimary)
                }
                // The menu content gets these, in order: whether the post is the viewer's own, a
                // callback that opens the delete confirmation, a launched postAction, a
                // DeferredActionRunner that ends in onAction(null), the menu's open state, and the
                // post. Its result is applied to the menu's column scope.
                DropdownMenu(expanded = menuOpen.value, onDismissRequest = { menuOpen.value = false }) {
                    // Delete is offered on own posts only; report and block on everyone else's.
                    @Suppress("UNCHECKED_CAST")
                    PostMenuContent2(
                        post.authorId == currentUserId,
                        { confirmDelete.value = true },
                        { scope.launch { postAction(uid, container, post) } },
                        DeferredActionRunner(scope, uid, { onAction(null) }, container, post) as () -> Unit,
                        menuOpen,
                        post
                    )(this)
                }
            }
        }
        // The reaction bar gets the same onAction, so a profile opened from a reaction also passes
        // through the caller.
        PartyScreens.ReactionBar(post, uid, Modifier.fillMaxWidth(), onAction)
    }
    // The sheets and the dialog are siblings of the Column. Each shows while its flag is set, and
    // its dismiss handler clears that flag.
    if (showComments.value) {
        ModalBottomSheet(onDismissRequest = { showComments.value = false }, containerColor = AppColors.surface) {
            CommentsSheet(post)
        }
    }
    if (showShare.value) {
        PostDialog(post) { showShare.value = false }
    }
    // Confirming closes the dialog first and then launches deletePost. Its completion callback
    // reports null through onAction.
    if (confirmDelete.value) {
        AlertDialog(
            onDismissRequest = { confirmDelete.value = false },
            title = { ConfirmDialogContent.deletePostDialog.invoke(currentComposer, 0) },
            confirmButton = {
                TextButton(onClick = {
                    confirmDelete.value = false
                    scope.launch { deletePost(post, { onAction(null) }, container) }
                }) { PostDialogContent.deleteText() }
            },
            dismissButton = {
                TextButton(onClick = { confirmDelete.value = false }) { PostDialogContent.cancelText() }
            }
        )
    }
}

/**
 * A pill-shaped label. RoundedCornerShape(50) is a percentage, which gives fully round ends, and
 * the background turns to the accent colour while selected.
 */
@Composable
private fun VerdictChip(label: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        label,
        Modifier.clip(RoundedCornerShape(50))
            .background(if (selected) AppColors.accent else AppColors.surfaceVariant)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = AppColors.textPrimary,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelMedium
    )
}

/**
 * A post's comments, oldest first, with a field to add one; the signed-in user can delete their
 * own after confirming.
 */
@Composable
fun CommentsSheet(post: Post) {
    val container = TniteApp.container
    val scope = rememberCoroutineScope()
    // Without a post id there is nothing to load or write, so the sheet renders nothing.
    val postId = post.id ?: return
    val me = container.session.currentUser()
    // The Flow is created once per postId, so recomposition keeps the same collection. comments is
    // empty until the first emission, so "No comments yet" also shows while loading.
    val comments by remember(postId) { container.posts.comments(postId, 100) }.collectAsState(emptyList())
    val input = remember { mutableStateOf("") }
    val sending = remember { mutableStateOf(false) }
    // The comment whose delete is being confirmed.
    val selected = remember { mutableStateOf<Comment?>(null) }
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text("Comments", color = AppColors.textPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        if (comments.isEmpty()) {
            Text("No comments yet", color = AppColors.textMuted, style = MaterialTheme.typography.bodyMedium)
        }
        LazyColumn(Modifier.heightIn(max = 360.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // A comment without an id falls back to its hashCode as the list key.
            items(comments, key = { it.id ?: it.hashCode() }) { comment ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Avatar(comment.userPhotoURL, comment.userName, 32.dp)
                    Column(Modifier.padding(start = 10.dp).weight(1f)) {
                        Text(comment.userName, color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodySmall)
                        Text(comment.text, color = AppColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
                    }
                    // Delete is offered only when a signed-in user has an id equal to the
                    // comment's userId. With no user, no delete buttons appear.
                    if (me?.id != null && comment.userId == me.id) {
                        TextButton(onClick = { selected.value = comment }) { PostDialogContent.deleteText() }
                    }
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            AppTextField(input.value, { input.value = it }, "Add a comment…", Modifier.weight(1f))
            // The runner is remembered per user and post, so the button keeps one handler across
            // recompositions. The button stays disabled while sending is true.
            TextButton(
                onClick = remember(me, postId) { ActionRunner(me, scope, input, sending, container, postId, 0) },
                enabled = !sending.value
            ) { Text("Send", color = AppColors.accent) }
        }
    }
    // The dialog exists only while a comment is selected. Dismissing or cancelling sets the
    // selection back to null.
    selected.value?.let { comment ->
        AlertDialog(
            onDismissRequest = { selected.value = null },
            title = { ConfirmDialogContent.deleteCommentDialog.invoke(currentComposer, 0) },
            // The runner clears the selection, closing this dialog, then deletes the comment.
            confirmButton = {
                @Suppress("UNCHECKED_CAST")
                TextButton(onClick = remember(comment) { DeferredActionRunner(selected, comment, scope, postId, container) } as () -> Unit) {
                    PostDialogContent.deleteText()
                }
            },
            dismissButton = {
                TextButton(onClick = { selected.value = null }) { PostDialogContent.cancelText() }
            }
        )
    }
}

/**
 * Who reacted to a post, newest first, with each person's emoji; the chips filter by one emoji.
 * Tapping a person closes the list and opens their profile.
 */
@Composable
fun ReactorsList(postId: String, onUserClick: (String) -> Unit, showReactors: MutableState<Boolean>) {
    val container = TniteApp.container
    val myUid = container.session.currentUid()
    // Only the reactions reset when postId changes. The loaded users map and the emoji filter are
    // not keyed and carry over.
    val reactions = remember(postId) { mutableStateOf<List<Reaction>>(emptyList()) }
    val users = remember { mutableStateOf<Map<String, AppUser>>(emptyMap()) }
    val selectedEmoji = remember { mutableStateOf<String?>(null) }
    // Collects the post's reactions for as long as this postId is shown, replacing the whole list
    // on each emission.
    LaunchedEffect(postId) { container.posts.reactions(postId).collect { reactions.value = it } }
    LoadReactionUsers(reactions, users, container, selectedEmoji)
    // Builds one chip per distinct emoji, holding its count and whether the current user used it.
    // Suppose A reacts with emojis X and Y and B with X, and A is signed in. The result is X with
    // count 2 marked mine and Y with count 1 marked mine, ordered by SortComparator(2).
    val chips = reactions.value.groupBy { it.emoji }
        .map { (emoji, list) -> Chip(emoji, list.size, list.any { it.userId == myUid }) }
        .sortedWith(SortComparator(2))
    // Each user in the filtered reactions becomes one row, holding their emojis and their latest
    // createdAt seconds. With no filter, a user who reacted at 100 s and 250 s gives one row with
    // both emojis and time 250. With a filter matching only the 100 s reaction, the time is 100.
    val people = reactions.value.filter { selectedEmoji.value == null || it.emoji == selectedEmoji.value }
        .groupBy { it.userId }
        .map { (userId, list) ->
            PersonRow(userId, ArrayList(list.sortedWith(SortComparator(5)).map { it.emoji }), list.maxOf { it.createdAt.seconds })
        }
        .sortedWith(SortComparator(4))
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // The All chip counts reactions, not people. Two people with three reactions between
            // them show "All 3".
            FilterChip("All ${reactions.value.size}", selectedEmoji.value == null) { selectedEmoji.value = null }
            chips.forEach { chip ->
                FilterChip("${chip.emoji} ${chip.count}", selectedEmoji.value == chip.emoji) { selectedEmoji.value = chip.emoji }
            }
        }
        LazyColumn(
            Modifier.heightIn(max = 420.dp),
            contentPadding = PaddingValues(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // User ids work as keys because people was grouped by userId, so each appears once.
            items(people.size, key = { people[it].userId }) { index ->
                FeedItemContent(people, index, users) { person ->
                    showReactors.value = false
                    MultiActionRunnable(0, onUserClick, person).invoke()
                }
            }
        }
    }
}

/**
 * Shaped like VerdictChip, but the selected background is a half-transparent accent and the text
 * keeps normal weight.
 */
@Composable
private fun FilterChip(label: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        label,
        Modifier.clip(RoundedCornerShape(50))
            .background(if (selected) AppColors.accent.copy(alpha = 0.55f) else AppColors.surfaceVariant)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = AppColors.textPrimary,
        style = MaterialTheme.typography.labelMedium
    )
}
