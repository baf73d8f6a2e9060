/*
 * Compose screens for the groups area: a list, a create form, a join-by-code form, a group page, a
 * member list, and the small pills, rows and bars they share. GroupsScreen keeps one route value
 * and shows the screen for it. Each screen reports back only through callbacks, and those
 * callbacks set the next route. Screens fetch through the shared api, either inside LaunchedEffect
 * or in coroutines started on taps, and keep the results in remembered state, so a screen's data
 * is reloaded each time its route is entered. The group page and the compose route find the same
 * FeedViewModel through the key "group-<id>", so refreshing it in one is seen by the other.
 */
@file:JvmName("GroupScreenKt")

package app.ui.group

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.GroupAdd
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.ViewAgenda
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.actions.postForm
import app.feed.FeedViewModel
import app.feed.Group
import app.components.Avatar
import app.feed.GroupFeedList
import app.components.PrimaryButton
import app.components.AppTextField
import app.feed.FeedItemContent
import app.components.surfaceCard
import app.ui.game.GameScreen
import app.ui.game.NewGameScreen
import app.ui.media.MediaViewer
import app.theme.ScreenFrame
import app.theme.AppColors
import com.vallazo.app.TniteApp
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.GamePhase
import com.vallazo.app.data.model.GameSession
import com.vallazo.app.data.model.PartyGroup
import com.vallazo.app.data.model.Post
import kotlinx.coroutines.launch

/**
 * Groups: list, quick setup with vibe emojis, join by code, group detail
 * (games + photos) and members, driven by a small route state machine.
 */

@JvmField
val vibeEmojis = listOf("🎉", "🍸", "🪩", "🔥", "🥂", "🌙", "🍻", "💃", "🕺", "🎶", "🏖️", "⚡️")

/** Accent pill with icon and label that reacts to taps. */
@Composable
fun IconLabelButton(label: String, icon: ImageVector, onClick: () -> Unit) {
    // The caller's clickable goes after clip and background and before the padding inside
    // IconLabel, so the whole pill, padding included, takes the tap, and the ripple is clipped to
    // the circle.
    IconLabel(label, icon, AppColors.accent, Color.White, Modifier.clickable { onClick() })
}

/**
 * Form to create a group, which then changes in place into a confirmation showing the invite code.
 * The `result` state picks the mode: while it is null the name field, emoji grid and Create button
 * are shown; once createGroup yields a group, the code and share actions replace them. All state
 * is remembered here, so leaving the route and coming back starts a fresh form.
 */
@Composable
fun GroupSetupScreen(onBack: () -> Unit) {
    val api = TniteApp.api
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Raw text as typed; only the button's enabled check trims it, and createGroup gets it
    // untrimmed.
    var name by remember { mutableStateOf("") }
    // Starts on the first emoji, so a vibe is always selected and createGroup never gets an empty
    // one.
    var vibe by remember { mutableStateOf(vibeEmojis.first()) }
    // True while a create call is in flight; it disables the button and changes its label, so a
    // second tap cannot send a second group.
    var working by remember { mutableStateOf(false) }
    // After creating: show the invite code so the host can hand it to friends.
    var result by remember { mutableStateOf<PartyGroup?>(null) }

    Column(
        Modifier.fillMaxSize().statusBarsPadding().padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title follows the same switch as the body below, so both change in the one
        // recomposition in which `result` becomes non-null.
        TopBar(if (result == null) "New group" else "You're set!", onBack)

        // A local copy of the delegated state, so the null check smart-casts and the else branch
        // can use `created` as non-null.
        val created = result
        if (created == null) {
            AppTextField(name, { name = it }, "Group name (e.g. Sábado à noite)")
            Text(
                "Pick a vibe",
                Modifier.fillMaxWidth().padding(top = 18.dp, bottom = 8.dp),
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.labelMedium
            )
            // Six fixed columns across the full width; the twelve emojis fill exactly two rows.
            LazyVerticalGrid(GridCells.Fixed(6), Modifier.fillMaxWidth()) {
                items(vibeEmojis) { emoji ->
                    Box(
                        Modifier.padding(4.dp).clip(CircleShape)
                            .background(if (emoji == vibe) AppColors.accent else AppColors.surface)
                            .clickable { vibe = emoji },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(emoji, fontSize = 24.sp)
                    }
                }
            }
            Spacer(Modifier.padding(10.dp))
            // Enabled only for a name with at least one non-blank character and while no call is
            // running; "   " keeps it disabled.
            PrimaryButton(
                if (working) "Creating…" else "Create group",
                enabled = name.trim().isNotEmpty() && !working
            ) {
                working = true
                scope.launch {
                    // The result is stored as PartyGroup?, so a null result keeps the form on
                    // screen and then re-enables the button.
                    result = api.createGroup(name, vibe)
                    working = false
                }
            }
        } else {
            // The 0.6 and 1 weights split the leftover height 0.6 : 1.6 above and below the
            // content, which puts it above centre; with 800dp left over, 300dp go on top and 500dp
            // below.
            Spacer(Modifier.weight(0.6f))
            Text(created.emoji, fontSize = 56.sp)
            Text(created.name, color = AppColors.textPrimary, fontSize = 26.sp, fontWeight = FontWeight.Bold)
            Text(
                "Share this code with the crew:",
                Modifier.padding(top = 20.dp),
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                created.inviteCode,
                Modifier.padding(10.dp),
                color = AppColors.textPrimary,
                fontSize = 40.sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = FontFamily.Monospace,
                letterSpacing = 6.sp
            )
            // One tap: build the invite link and share it.
            PrimaryButton("Share invite link") {
                shareInviteLink(context, created)
            }
            Spacer(Modifier.padding(6.dp))
            // The secondary style marks it as the lesser action next to Share; both this and the
            // top bar's back arrow call the same onBack.
            PrimaryButton("Done", secondary = true) { onBack() }
            Spacer(Modifier.weight(1f))
        }
    }
}

/** Group page: header with view toggle and options, running games, then the group's photos. */
@Composable
fun GroupDetailScreen(
    group: PartyGroup,
    user: AppUser?,
    blocked: Set<String>, viewed: Set<String>,
    onBack: () -> Unit,
    onEdit: () -> Unit,
    onNewGame: () -> Unit,
    onMembers: () -> Unit,
    onOpenGame: (GameSession) -> Unit,
    onOpenProfile: (String) -> Unit,
    onCompose: () -> Unit
) {
    // These remembered values live while this screen is shown; `viewer` holds the post list as it
    // was at the moment of the tap, so a later feed update does not move the open index.
    val api = TniteApp.api
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    var menuOpen by remember { mutableStateOf(false) }
    var confirmLeave by remember { mutableStateOf(false) }
    // FeedState picks between two layouts. In FEED mode the games strip and the list are shown; in
    // GRID mode only the photo cells are shown.
    var viewMode by remember { mutableStateOf(FeedState.FEED) }
    // Index + list of the post open in the full-screen viewer.
    var viewer by remember { mutableStateOf<Pair<Int, List<Post>>?>(null) }
    var games by remember { mutableStateOf<List<GameSession>>(emptyList()) }

    // Without an id there is nothing to observe or key on. The function returns here and draws
    // nothing, although the states above have already been remembered.
    val groupId = group.id ?: return

    // Keyed on the id, so a new group cancels the old collection and starts a new one. Every
    // emission replaces the whole list, and collection stops when the screen leaves composition.
    LaunchedEffect(groupId) {
        api.observeGames(groupId).collect { games = it }
    }

    // The key keeps one view model per group within the current ViewModelStoreOwner. The factory
    // lambda only runs when no model exists yet for that key.
    val feedViewModel: FeedViewModel = viewModel(key = "group-$groupId") { FeedViewModel(TniteApp.container.firestore, Group(groupId)) }

    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        // Own compact header: back + group name + view toggle + ⋮ options.
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                Modifier.size(40.dp).clip(CircleShape).background(AppColors.surface).clickable { onBack() },
                contentAlignment = Alignment.Center
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = AppColors.textPrimary)
            }
            Text(
                "${group.emoji}  ${group.name}",
                Modifier.padding(start = 12.dp).weight(1f),
                color = AppColors.textPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            // Tapping flips FEED and GRID. The icon shows the mode you would switch to, not the
            // current one.
            Box(
                Modifier.padding(end = 8.dp).size(40.dp).clip(CircleShape).background(AppColors.surface)
                    .clickable { viewMode = if (viewMode == FeedState.FEED) FeedState.GRID else FeedState.FEED },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    if (viewMode == FeedState.FEED) Icons.Filled.GridView else Icons.Filled.ViewAgenda,
                    if (viewMode == FeedState.FEED) "Photo grid" else "Feed",
                    Modifier.size(22.dp),
                    tint = AppColors.textPrimary
                )
            }
            Box {
                Box(
                    Modifier.size(40.dp).clip(CircleShape).background(AppColors.surface).clickable { menuOpen = true },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(Icons.Filled.MoreVert, "Group options", tint = AppColors.textPrimary)
                }
                // Every item sets menuOpen to false before acting, so the menu is gone before the
                // route changes or a dialog opens.
                DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                    DropdownMenuItem(text = { Text("New game") }, onClick = { menuOpen = false; onNewGame() })
                    DropdownMenuItem(text = { Text("Note, place, poll…") }, onClick = { menuOpen = false; onCompose() })
                    DropdownMenuItem(text = { Text("Members") }, onClick = { menuOpen = false; onMembers() })
                    DropdownMenuItem(text = { Text("Edit group") }, onClick = { menuOpen = false; onEdit() })
                    DropdownMenuItem(text = { Text("Share invite link") }, onClick = {
                        menuOpen = false
                        shareInviteLink(context, group)
                    })
                    // Copies the bare invite code. The share item above hands the group to
                    // shareInviteLink.
                    DropdownMenuItem(text = { Text("Copy code") }, onClick = {
                        menuOpen = false
                        clipboard.setText(AnnotatedString(group.inviteCode))
                    })
                    // Leaving is not done here: the item only raises the confirmation dialog drawn
                    // at the end of this function.
                    DropdownMenuItem(text = { Text("Leave group") }, onClick = {
                        menuOpen = false
                        confirmLeave = true
                    })
                }
            }
        }

        // ── Games at the top ─────────────────────────────────────────────
        val activeGames = games.filter { it.phase != GamePhase.ENDED }
        // The strip shows only in FEED mode and only when at least one game is not ENDED; an empty
        // or all-ended list adds no row at all.
        if (viewMode == FeedState.FEED && activeGames.isNotEmpty()) {
            Row(
                Modifier.fillMaxWidth().horizontalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Horizontal scrolling lets any number of game cards sit in one row; each card
                // opens its own session through onOpenGame.
                activeGames.forEach { session ->
                    Row(
                        Modifier.surfaceCard(16.dp).clickable { onOpenGame(session) }
                            .padding(horizontal = 14.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(session.type.emoji, fontSize = 24.sp)
                        Column(Modifier.padding(start = 10.dp)) {
                            Text(
                                session.type.title,
                                color = Color.White,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.titleSmall
                            )
                            // LOBBY shows the number of playerIds. Any other non-ended phase reads
                            // as playing and is tinted gold.
                            Text(
                                if (session.phase == GamePhase.LOBBY) "Lobby · ${session.playerIds.size} in 🎮"
                                else "Playing now 🔥",
                                color = if (session.phase == GamePhase.LOBBY) AppColors.textSecondary else AppColors.gold,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                }
            }
        }

        // ── Photos: feed or grid, scoped to this group ───────────────────
        when (viewMode) {
            FeedState.FEED -> {
                // The list gets the same blocked and viewed sets as the grid path, and a tap opens
                // the viewer with the index and list the list itself reports.
                GroupFeedList(
                    feedViewModel, user?.id, blocked, viewed, 0, false, false,
                    onOpenMedia = { index, posts -> viewer = index to posts },
                    onRefresh = {},
                    onOpenProfile = onOpenProfile
                )
            }
            FeedState.GRID -> {
                // Keeps posts that have media, are not expired and whose author is not blocked. A
                // view-once post stays only for its own author or while its id is not in `viewed`.
                // For example, another user's view-once post whose id is in `viewed` is dropped.
                val visiblePosts = feedViewModel.posts.filter { post ->
                    !post.isMedialess && !post.isExpired && post.authorId !in blocked &&
                        (!post.isViewOnce || post.authorId == user?.id || post.id !in viewed)
                }
                // The index is taken from visiblePosts, and visiblePosts itself is handed to the viewer, so the
                // index points at the same post the user tapped.
                GroupFeedGrid(feedViewModel, visiblePosts) { index -> viewer = index to visiblePosts }
            }
        }
    }

    // Shown whenever `viewer` is non-null; the close callback sets it back to null, and that
    // removes it.
    viewer?.let { (index, posts) ->
        MediaViewer(posts, index, user?.id, { viewer = null }, onOpenProfile)
    }

    // Confirm closes the dialog at once and then leaves in a coroutine. onBack runs only after
    // leaveGroup returns, so the route changes after the leave call, not before.
    if (confirmLeave) {
        AlertDialog(
            onDismissRequest = { confirmLeave = false },
            confirmButton = {
                TextButton(onClick = {
                    confirmLeave = false
                    scope.launch {
                        api.leaveGroup(groupId, user?.id)
                        onBack()
                    }
                }) { Text("Leave") }
            },
            dismissButton = {
                TextButton(onClick = { confirmLeave = false }) { Text("Cancel") }
            },
            icon = { Text(group.emoji, fontSize = 32.sp) },
            title = { Text("Leave this group?") }
        )
    }
}

/**
 * Writes through the MutableState, so every composable reading it recomposes with the new value.
 */
fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Photo grid of the group's posts; tapping a cell opens it at that index. */
@Composable
fun GroupFeedGrid(feedViewModel: FeedViewModel, posts: List<Post>, onOpen: (Int) -> Unit) {
    // Keyed on Unit, it runs each time the grid enters composition, and that includes every switch
    // from FEED to GRID, so each switch causes one refresh.
    LaunchedEffect(Unit) {
        feedViewModel.refresh()
    }
    ScreenFrame(null) {
        // Three fixed columns filling the screen. itemsIndexed gives each cell its position in
        // `posts`, and that index is passed to onOpen.
        LazyVerticalGrid(GridCells.Fixed(3), Modifier.fillMaxSize()) {
            itemsIndexed(posts) { index, post ->
                FeedItemContent(ArrayList(posts), index, feedViewModel, onOpen)
            }
        }
    }
}

/**
 * Lists the group's members, each with a friend action, and then the user's friends who are not
 * members yet, each with an invite action. All of it is one LazyColumn fed by five remembered
 * values. `members` stays null until its load finishes, which shows a spinner. The other four
 * start empty, so until they load every member shows Add and every candidate shows Invite.
 */
@Composable
fun GroupMembersScreen(group: PartyGroup, user: AppUser?, onBack: () -> Unit, onOpenProfile: (String) -> Unit) {
    val api = TniteApp.api
    val scope = rememberCoroutineScope()
    val userId = user?.id
    var members by remember { mutableStateOf<List<AppUser>?>(null) }
    var friends by remember { mutableStateOf<List<AppUser>>(emptyList()) }
    var invitedIds by remember { mutableStateOf<Set<String>>(emptySet()) }
    var requestIds by remember { mutableStateOf<Set<String>>(emptySet()) }
    var adminIds by remember { mutableStateOf<Set<String>>(emptySet()) }

    // The five loads run one after another; the members list appears as soon as the first
    // finishes, before friends, invites, requests and admins arrive. The effect restarts when the
    // group id or the user id changes.
    LaunchedEffect(group.id, userId) {
        members = api.loadMembers(group)
        friends = api.loadFriends(userId)
        invitedIds = api.loadInvitedIds(group)
        requestIds = api.loadRequestIds(userId)
        adminIds = api.loadAdminIds(group)
    }

    // Friends without an id are left out of the set, so no row can match them.
    val friendIds = friends.mapNotNull { it.id }.toSet()
    // Friends who are not in the group yet.
    val candidates = friends.filter { it.id != null && it.id !in group.memberIds }

    Column(Modifier.fillMaxSize().statusBarsPadding().padding(horizontal = 16.dp)) {
        TopBar("${group.emoji} Members", onBack)
        val list = members
        if (list == null) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.accent)
            }
        } else {
            LazyColumn(
                contentPadding = PaddingValues(bottom = 110.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The Admin subtitle comes from adminIds, and the " (you)" suffix is added when
                // the row's id equals the signed-in user's id.
                items(list) { member ->
                    MemberRow(
                        member,
                        if (member.id in adminIds) "Admin" else null,
                        if (member.id == userId) " (you)" else "",
                        { member.id?.let(onOpenProfile) }
                    ) {
                        // Friend status: nothing on your own row, then Friends, Requested or Add.
                        val memberId = member.id ?: ""
                        // A missing id becomes "", which together with the self check leaves the
                        // trailing slot empty, so you are never offered to befriend yourself.
                        if (memberId.isNotEmpty() && memberId != userId) {
                            // Checked in order: a friend shows Friends even if an id is also in
                            // requestIds; only people in neither set get Add.
                            when (memberId) {
                                in friendIds -> IconCaption("Friends", Icons.Filled.Check)
                                in requestIds -> IconCaption("Requested", Icons.Filled.Schedule)
                                else -> IconLabelButton("Add", Icons.Filled.PersonAdd) {
                                    // Requested shows at once; a failed request is not reported.
                                    requestIds = requestIds + memberId
                                    // requestIds is changed before the call, so the row turns to
                                    // Requested at once and stays that way whatever the call does.
                                    scope.launch { api.sendFriendRequest(user, memberId) }
                                }
                            }
                        }
                    }
                }
                // Friends come after members in the same list; the filter above leaves out anyone
                // already in memberIds and anyone without an id.
                items(candidates) { friend ->
                    val friendId = friend.id ?: ""
                    MemberRow(friend, null, "", { onOpenProfile(friendId) }) {
                        // Either set counts, so a friend who has a pending request also shows
                        // Invited and gets no Invite button.
                        if (friendId in invitedIds || friendId in requestIds) {
                            IconCaption("Invited", Icons.Filled.Check)
                        } else {
                            IconLabelButton("Invite", Icons.Filled.PersonAdd) {
                                // Unlike Add, the row changes only after the call succeeds.
                                // runCatching keeps a failure inside the coroutine and leaves the
                                // Invite button in place, so the user can tap again.
                                scope.launch {
                                    runCatching { api.inviteToGroup(group, friendId, user) }
                                        .onSuccess { invitedIds = invitedIds + friendId }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Loads the user's groups and passes the result to GroupsScreenLambda, along with the create, join
 * and open callbacks.
 */
@Composable
fun GroupsListScreen(user: AppUser?, onCreate: () -> Unit, onJoin: () -> Unit, onOpen: (PartyGroup) -> Unit) {
    val api = TniteApp.api
    // The MutableState object itself is handed down, not its value. Null means still loading, and
    // the later assignment recomposes whatever reads it.
    val groups = remember { mutableStateOf<List<PartyGroup>?>(null) }

    // Keyed on the user's groupIds, so joining, creating or leaving a group that changes that list
    // runs loadGroups again. A null user gives a null key.
    LaunchedEffect(user?.groupIds) {
        groups.value = api.loadGroups(user)
    }

    // The header with its create/join menu, the empty prompt and the cards are GroupsScreenLambda's
    // groups variant.
    ScreenFrame(null) {
        GroupsScreenLambda(onOpen, onCreate, onJoin, groups).invoke(null)
    }
}

/** Entry point of the groups area: routes between list, setup, join, detail and sub-screens. */
@Composable
fun GroupsScreen(user: AppUser?, blocked: Set<String>, viewed: Set<String>, onOpenProfile: (String) -> Unit) {
    // The route is plain remembered state, so it resets to List whenever GroupsScreen leaves
    // composition.
    var screen by remember { mutableStateOf<GroupRoute>(GroupRoute.List) }

    // Active on any route but List. System back always jumps straight to List, even from Members,
    // Game or Compose, whose own back callbacks return to the group page instead.
    BackHandler(enabled = screen != GroupRoute.List) {
        screen = GroupRoute.List
    }

    // The subject is bound to `current` so each `is` branch can read the group, and for Game the
    // session, without another cast.
    when (val current = screen) {
        GroupRoute.List -> GroupsListScreen(
            user,
            { screen = GroupRoute.Create },
            { screen = GroupRoute.Join },
            { screen = GroupRoute.Detail(it) }
        )
        // Both forms go back to the list when done, where the LaunchedEffect on groupIds decides
        // whether to reload.
        GroupRoute.Create -> GroupSetupScreen { screen = GroupRoute.List }
        GroupRoute.Join -> JoinGroupScreen { screen = GroupRoute.List }
        is GroupRoute.Detail -> GroupDetailScreen(
            current.group, user, blocked, viewed,
            onBack = { screen = GroupRoute.List },
            onEdit = { screen = GroupRoute.Edit(current.group) },
            onNewGame = { screen = GroupRoute.NewGame(current.group) },
            onMembers = { screen = GroupRoute.Members(current.group) },
            onOpenGame = { screen = GroupRoute.Game(current.group, it) },
            onOpenProfile = onOpenProfile,
            onCompose = { screen = GroupRoute.Compose(current.group) }
        )
        is GroupRoute.Compose -> {
            // The detail screen's view model (same key), refreshed so the new post shows on return.
            val feedViewModel: FeedViewModel = viewModel(key = "group-${current.group.id}") { FeedViewModel(TniteApp.container.firestore, Group(current.group.id!!)) }
            // Finishing refreshes the shared model first and then returns to the group page.
            // Cancelling returns without a refresh.
            postForm(
                current.group,
                onDone = { feedViewModel.refresh(); screen = GroupRoute.Detail(current.group) },
                onCancel = { screen = GroupRoute.Detail(current.group) }
            )
        }
        is GroupRoute.Members -> GroupMembersScreen(
            current.group, user,
            { screen = GroupRoute.Detail(current.group) },
            onOpenProfile
        )
        is GroupRoute.Edit -> EditGroupScreen(
            current.group,
            { screen = GroupRoute.Detail(current.group) },
            { screen = GroupRoute.List }
        )
        is GroupRoute.NewGame -> NewGameScreen(
            current.group,
            { screen = GroupRoute.Detail(current.group) },
            { screen = GroupRoute.Game(current.group, it) }
        )
        is GroupRoute.Game -> GameScreen(
            current.group, current.session,
            { screen = GroupRoute.Detail(current.group) }
        )
    }
}

/**
 * Form to join a group by its invite code; after a successful join the same screen shows a short
 * welcome with a Done button. Errors from joinGroup are caught and shown under the field, and the
 * button can then be tapped again.
 */
@Composable
fun JoinGroupScreen(onBack: () -> Unit) {
    val api = TniteApp.api
    val scope = rememberCoroutineScope()
    var code by remember { mutableStateOf("") }
    var working by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    var joined by remember { mutableStateOf<PartyGroup?>(null) }

    Column(
        Modifier.fillMaxSize().statusBarsPadding().padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TopBar("Join a group", onBack)

        val group = joined
        if (group == null) {
            Spacer(Modifier.padding(20.dp))
            // Capitalization is left off on the keyboard; the code is upper-cased when sent
            // instead, so "ab12" and "AB12" look up the same group.
            AppTextField(
                code, { code = it }, "CODE",
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.None),
                textStyle = TextStyle(
                    fontSize = 28.sp,
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = FontFamily.Monospace,
                    textAlign = TextAlign.Center
                )
            )
            // Copied to a local so the null check smart-casts. A caught exception with a null
            // message sets error to null, and then no text is shown.
            val message = error
            if (message != null) {
                Text(
                    message,
                    Modifier.padding(top = 8.dp),
                    color = AppColors.accent,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Spacer(Modifier.padding(8.dp))
            // The length check uses the untrimmed text, so "  ab" enables the button even though
            // only "AB" is sent.
            PrimaryButton("Join", enabled = code.length >= 4 && !working) {
                working = true
                error = null
                scope.launch {
                    // Both a successful join and an exception fall through to reset `working`, so
                    // the button comes back after either outcome.
                    try {
                        // Codes are generated in capitals, and the lookup matches them exactly.
                        joined = api.joinGroup(code.trim().uppercase())
                    } catch (e: Exception) {
                        error = e.message
                    }
                    working = false
                }
            }
        } else {
            Spacer(Modifier.weight(0.6f))
            Text(group.emoji, fontSize = 56.sp)
            Text(
                "You're in ${group.name}! 🎉",
                color = AppColors.textPrimary,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.padding(10.dp))
            PrimaryButton("Done") { onBack() }
            Spacer(Modifier.weight(1f))
        }
    }
}

/** Card row for a person: avatar, name (+ suffix), optional subtitle and a trailing slot. */
@Composable
fun MemberRow(user: AppUser, subtitle: String?, suffix: String, onClick: () -> Unit, trailing: @Composable () -> Unit) {
    // The whole card is clickable. The trailing slot is composed inside the same Row, so a
    // clickable pill there takes its own taps before the card sees them.
    Row(
        Modifier.fillMaxWidth().surfaceCard(16.dp).clickable { onClick() }.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar is 44dp and gets both the photo URL and the display name.
        Avatar(user.photoURL, user.displayName, 44.dp)
        // weight(1f) gives the text column all the width the avatar and trailing slot leave, which
        // keeps the trailing pill at the right edge.
        Column(Modifier.padding(horizontal = 12.dp).weight(1f)) {
            Text(
                "${user.displayName}$suffix",
                color = AppColors.textPrimary,
                style = MaterialTheme.typography.titleSmall
            )
            if (subtitle != null) {
                Text(subtitle, color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
            }
        }
        trailing()
    }
}

/** Pill with an icon and a label on a colored background. */
@Composable
fun IconLabel(label: String, icon: ImageVector, background: Color, tint: Color, modifier: Modifier) {
    // The order is clip, then background, then the caller's modifier, then padding. So the
    // background is clipped to the pill shape, and anything the caller adds, such as clickable,
    // covers the padded area.
    Row(
        Modifier.clip(CircleShape).background(background).then(modifier).padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative here (null description), and the label next to it carries the
        // meaning.
        Icon(icon, null, Modifier.size(14.dp), tint = tint)
        Text(
            label,
            Modifier.padding(start = 6.dp),
            color = tint,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/** Small section heading. */
@Composable
fun SectionTitle(text: String) {
    // Full width so the heading starts at the left edge of its column, with a small gap above and
    // below.
    Text(
        text,
        Modifier.fillMaxWidth().padding(top = 6.dp, bottom = 2.dp),
        color = AppColors.textSecondary,
        style = MaterialTheme.typography.labelLarge
    )
}

/** Neutral, non-clickable icon pill. */
@Composable
fun IconCaption(text: String, icon: ImageVector) {
    // It gets an empty Modifier, so no click handling; it differs from IconLabelButton only in
    // colours and in having no tap action.
    IconLabel(text, icon, AppColors.surface, AppColors.textSecondary, Modifier)
}

/** Round back button followed by the screen title. */
@Composable
fun TopBar(title: String, onBack: () -> Unit) {
    // The same back button and title layout as the group page header, but with a larger titleLarge
    // style and no trailing actions.
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier.size(40.dp).clip(CircleShape).background(AppColors.surface).clickable { onBack() },
            contentAlignment = Alignment.Center
        ) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = AppColors.textPrimary)
        }
        Text(
            title,
            Modifier.padding(start = 12.dp),
            color = AppColors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
    }
}
