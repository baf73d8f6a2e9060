/*
 * Picks the screen for the current sign-in state. Root follows the auth state, and a signed-in
 * user is loaded or created, then kept current in the session by a live document listener.
 * SignedIn routes through gates in a fixed order: setup failure, loading, missing username, locked
 * account, pending deletion, and finally home. SignedInHome builds the feed view model and tabbed
 * home, runs the notification and tutorial prompts, and consumes links that MainActivity left
 * pending, showing their outcome in a dialog.
 */
package com.vallazo.app

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import app.di.AppContainer
import app.feed.DaresScreenLambda
import app.feed.FeedViewModel
import app.feed.Home
import app.firestore.listeners.AuthStateFlowCollector
import app.firestore.listeners.UserSnapshotFlow
import app.firestore.listeners.ViewedPostsFlow
import app.firestore.listeners.listenToBlockedUsers
import app.home.FEATURES
import app.home.GroupScreenContent
import app.home.HomeTab
import app.home.InviteSheet
import app.home.PendingLinkConsumer
import app.home.WelcomeFlowSheet
import app.home.notificationSetupCoroutine
import app.init.UsernameIdle
import app.init.UsernameStatus
import app.init.usernamePickerContent
import app.invite.DeactivatedScreenContent
import app.invite.InviteScreenContent
import app.theme.AppColors
import app.theme.ScreenFrame
import app.ui.party.PartyScreens
import com.google.firebase.auth.FirebaseUser
import com.vallazo.app.data.model.AppUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import repository.AppRepository

/**
 * Watches who is signed in: nobody gets the sign-in screen; a signed-in user is loaded (or created)
 * and goes through the account gates (username, invite-only, deactivated, setup failed) to home.
 */
@Composable
fun Root() {
    val container = TniteApp.container
    // The flow is remembered so recomposition doesn't start a new auth listener. The current
    // Firebase user is the initial value, so an already signed-in user never passes through a
    // signed-out frame.
    val authUser by remember { AuthStateFlowCollector(container.authRepository).collect() }
        .collectAsState(container.authRepository.auth.currentUser)
    // This is copied to a plain local so the null check can smart-cast; a delegated property can't
    // be smart-cast.
    val signedIn = authUser
    if (signedIn == null) {
        PartyScreens.AppScaffold()
    } else {
        SignedIn(container, signedIn)
    }
}

@Composable
private fun SignedIn(container: AppContainer, authUser: FirebaseUser) {
    val uid = authUser.uid
    val refresh by container.refreshSignals.counter.collectAsState()
    // The flag is keyed on uid, so a different account starts with a fresh flag.
    val setupFailed = remember(uid) { mutableStateOf(false) }
    val me by container.session.user.collectAsState()
    // The load re-runs when the account changes or the refresh counter moves, which cancels the
    // previous load and its listener.
    LaunchedEffect(uid, refresh) {
        // The flag is cleared on each run, so a retry drops the failure screen while it reloads.
        setupFailed.value = false
        try {
            // Missing profile names or photos are passed as empty strings. The collect below then
            // suspends for as long as its flow runs, and null snapshots are skipped, so the
            // session keeps the last user it saw.
            container.session.user.value =
                container.firestore.getOrCreateUser(uid, authUser.displayName ?: "", authUser.photoUrl?.toString() ?: "")
            // Later changes to the user document (unlock, restore, new name) reach the gates.
            UserSnapshotFlow(container.firestore, uid).collect().collect { user ->
                if (user != null) container.session.user.value = user
            }
        } catch (e: Exception) {
            setupFailed.value = true
        }
    }
    val scope = rememberCoroutineScope()
    val user = me
    when {
        // The failure check comes first, so a failed load shows this screen even while the session
        // still holds a user.
        setupFailed.value -> ScreenFrame { InviteScreenContent(2, null, container)() }
        // A spinner shows while the session holds nobody or still holds another account's user, so
        // no gate ever judges the wrong account.
        user == null || user.id != uid -> ScreenFrame {
            CircularProgressIndicator(Modifier.align(Alignment.Center), color = AppColors.accent)
        }
        // Order matters here: a user without a username is asked for one before the invite-only
        // and deletion checks are reached.
        !user.hasUsername -> UsernameGate(container, scope)
        // The code-entry state lives inside this branch, so leaving the branch and coming back
        // starts it empty.
        !user.isUnlocked -> ScreenFrame {
            val code = remember { mutableStateOf("") }
            val error = remember { mutableStateOf<String?>(null) }
            val notice = remember { mutableStateOf<String?>(null) }
            val busy = remember { mutableStateOf(false) }
            DaresScreenLambda(code, error, notice, busy, scope, container).invoke(this, currentComposer, 0)
        }
        user.isPendingDeletion -> ScreenFrame {
            val message = remember { mutableStateOf<Any?>(null) }
            val restoring = remember { mutableStateOf(false) }
            DeactivatedScreenContent(scope, container, message, restoring)()
        }
        else -> SignedInHome(container, user, scope)
    }
}

/** The username picker, checking each typed name against the taken ones. */
@Composable
private fun UsernameGate(container: AppContainer, scope: CoroutineScope) {
    val username = remember { mutableStateOf("") }
    val status = remember { mutableStateOf<UsernameStatus>(UsernameIdle) }
    val saving = remember { mutableStateOf(false) }
    val repository = remember { AppRepository(container) }
    // The check restarts on each keystroke and cancels the previous run during its delay. Typing
    // "sam" quickly therefore queries only "sam", never "s" or "sa".
    LaunchedEffect(username.value) {
        val name = username.value
        // An empty field goes back to idle without a lookup.
        if (name.isEmpty()) {
            status.value = UsernameIdle
            return@LaunchedEffect
        }
        status.value = app.init.UsernameChecking
        delay(300)
        status.value = if (container.firestore.isUsernameAvailable(name)) app.init.AvailableState.INSTANCE else app.init.UsernameTaken
    }
    ScreenFrame(content = usernamePickerContent(repository, scope, saving, username, status))
}

/** Home: the scaffold with the tabs, the welcome and invite sheets, and links waiting to be opened. */
@Suppress("UNCHECKED_CAST")
@Composable
private fun SignedInHome(container: AppContainer, user: AppUser, scope: CoroutineScope) {
    // The gates above only let through a user whose id equals the non-null signed-in uid, so the
    // id can't be null here.
    val uid = user.id!!
    // The key includes the group ids, so joining or leaving a group gets a separate view model
    // whose Home feed is built for the new list.
    val vm: FeedViewModel = viewModel(key = "home-$uid-${user.groupIds}") { FeedViewModel(container.firestore, Home(user.groupIds)) }
    val tab = rememberSaveable { mutableStateOf(HomeTab.FEED) }
    val showPostSheet = remember { mutableStateOf(false) }
    val showSignInPrompt = remember { mutableStateOf(false) }
    // Blocked users and viewed posts come from live flows keyed on uid, and each reads as an empty
    // set until its first emission.
    val blocked = remember(uid) { container.firestore.listenToBlockedUsers(uid) }.collectAsState(emptySet())
    val viewed = remember(uid) { ViewedPostsFlow(container.firestore, uid).collect() }.collectAsState(emptySet())
    val openPosts = remember { mutableStateOf<Pair<Int, List<*>>?>(null) }
    val loading = remember { mutableStateOf(false) }
    val showInviteFriends = remember { mutableStateOf(false) }
    val openProfileId = remember { mutableStateOf<String?>(null) }
    val showAvatar = remember { mutableStateOf(false) }
    val showJoinPrompt = remember { mutableStateOf(false) }
    val showLeave = remember { mutableStateOf(false) }
    GroupScreenContent(
        vm, scope, container, null, tab, user, showPostSheet, showSignInPrompt, 0, FEATURES.size,
        blocked, viewed, openPosts, loading, showInviteFriends,
        openProfileId, showAvatar, showJoinPrompt, showLeave
    ).invoke(currentComposer, 0)

    // Notification permission, then the tutorial prompt or the one-time hint.
    val showWelcome = remember { mutableStateOf(false) }
    val showHint = remember { mutableStateOf(false) }
    // When permission is granted, the push token is registered, and a failed registration is
    // ignored.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) scope.launch { runCatching { container.pushTokens.registerToken(uid) } }
    }
    // This runs once per account; it may ask for permission and sets which of the two prompts
    // below appears.
    LaunchedEffect(uid) {
        notificationSetupCoroutine(container, uid, permissionLauncher, user, showWelcome, showHint)
    }
    // The welcome sheet takes precedence, and the hint shows only while the welcome is not
    // showing.
    if (showWelcome.value) {
        WelcomeFlowSheet {
            // Closing the sheet declines the tutorial locally and marks it seen on the server; the
            // server write may fail without any notice.
            showWelcome.value = false
            scope.launch {
                container.tutorialPrefs.declineTutorial()
                runCatching { container.firestore.markTutorialSeen(uid) }
            }
        }
    } else if (showHint.value) {
        InviteSheet {
            showHint.value = false
            scope.launch { container.tutorialPrefs.markTutorialHintShown() }
        }
    }

    // Links handed over by MainActivity: one per run, in the consumer's order.
    val linkMessage = remember { mutableStateOf<String?>(null) }
    val linkError = remember { mutableStateOf<String?>(null) }
    val linkBusy = remember { mutableStateOf(false) }
    val lastLink = remember { mutableStateOf<String?>(null) }
    val links = container.pendingLinks
    val deepLink by links.pendingDeepLink.collectAsState()
    val notificationLink by links.pendingNotificationLink.collectAsState()
    val inviteCode by links.pendingInviteCode.collectAsState()
    // The effect is keyed on all three pending values, so any new link restarts it. That cancels a
    // consumer still running from the previous values, because the consumer is launched as a child
    // of this effect.
    LaunchedEffect(deepLink, notificationLink, inviteCode) {
        if (deepLink != null || notificationLink != null || inviteCode != null) {
            launch(block = PendingLinkConsumer(container, lastLink, scope, linkMessage, linkError, linkBusy, null)
                as suspend CoroutineScope.() -> Unit)
        }
    }
    // An error wins over a success message when both are set, and dismissing the dialog clears
    // both.
    val outcome = linkError.value ?: linkMessage.value
    if (outcome != null) {
        AlertDialog(
            onDismissRequest = { linkError.value = null; linkMessage.value = null },
            confirmButton = { TextButton(onClick = { linkError.value = null; linkMessage.value = null }) { Text("OK") } },
            text = { Text(outcome) },
            containerColor = AppColors.surface,
        )
    }
    // A group invite link opens the join screen, which joins with its code.
    val joinCode by links.inviteCode.collectAsState()
    // This inviteCode is separate from pendingInviteCode above. While it is non-null, a full-width
    // join dialog shows, and dismissing the dialog clears it.
    if (joinCode != null) {
        Dialog(onDismissRequest = { links.inviteCode.value = null }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            PartyScreens.JoinGroupScreen()
        }
    }
}
