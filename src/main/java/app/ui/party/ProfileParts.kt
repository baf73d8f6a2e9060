/*
 * Builds the signed-in user's profile: a photo grid fed by a FeedViewModel for this user's posts,
 * a settings button, an error line and a loading overlay, plus the sheets and dialogs it opens
 * itself. Most actions only flip MutableState flags, some remembered here and some passed in for
 * the caller to act on. The view model's key is built from the user id and the group list, so a
 * different user or group list gets a fresh instance, which refreshes once.
 */
package app.ui.party

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AlternateEmail
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.home.TextButtonContent
import app.invite.CloseSheetAction
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.components.Avatar
import app.components.AuthWidgets
import app.di.AppContainer
import app.feed.AuthorData
import app.feed.FeedViewModel
import app.groups.PostsDialog
import app.groups.inviteFriendsScreen
import app.invite.PostGridContent
import app.theme.AppColors
import app.ui.game.UserProfileSheet
import com.vallazo.app.data.model.AppUser
import kotlinx.coroutines.CoroutineScope

/**
 * The signed-in user's profile: header and photos, with a settings sheet to change the photo,
 * name or username, invite friends, or delete the account. The dialogs themselves belong to
 * [PartyScreens.ProfileScreen], which passes the flags that open them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileContent(
    user: AppUser?,
    photoLauncher: ActivityResultLauncher<PickVisualMediaRequest>,
    uploadingPhoto: MutableState<Boolean>,
    onBack: () -> Unit,
    scope: CoroutineScope,
    container: AppContainer,
    showPhoto: MutableState<Boolean>,
    editingName: MutableState<Boolean>,
    editingUsername: MutableState<Boolean>,
    deleting: MutableState<Boolean>,
    confirmingDelete: MutableState<Boolean>,
    profileError: MutableState<String?>,
) {
    // With no user, both uid and groupIds are empty, so the view model is built for an empty
    // author.
    val uid = user?.id.orEmpty()
    val groupIds = user?.groupIds.orEmpty()
    // Keyed on the groups too, so joining a group brings its posts in.
    val viewModel: FeedViewModel = viewModel(key = "author-$uid-${groupIds.hashCode()}") {
        FeedViewModel(container.firestore, AuthorData(uid, groupIds))
    }
    // Refresh runs once per view model instance: on first show, and again whenever the key yields
    // a new one.
    LaunchedEffect(viewModel) { viewModel.refresh() }
    // A local copy of user for PostGridContent, reset whenever a different user is passed in.
    val userState = remember(user) { mutableStateOf(user) }
    // -1 means no post is open. The posts dialog shows for any index of 0 or more.
    val selectedIndex = remember { mutableStateOf(-1) }
    val showSettings = remember { mutableStateOf(false) }
    val showInvites = remember { mutableStateOf(false) }
    val openUserId = remember { mutableStateOf<String?>(null) }
    Box(Modifier.fillMaxSize()) {
        // Only posts with media are passed to the grid.
        PostGridContent(viewModel, selectedIndex, showPhoto, userState, onBack, ArrayList(viewModel.posts.filter { !it.isMedialess }))
        Box(
            Modifier.align(Alignment.TopEnd).statusBarsPadding().padding(top = 8.dp, end = 8.dp)
                .size(40.dp).clip(CircleShape).background(AppColors.surface).clickable { showSettings.value = true },
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.Filled.Settings, contentDescription = "Settings", tint = AppColors.textPrimary)
        }
        // The error shows at the bottom of the screen, and tapping it clears profileError.
        val error = profileError.value
        if (error != null) {
            Text(
                error,
                Modifier.align(Alignment.BottomCenter).padding(24.dp).clickable { profileError.value = null },
                color = AppColors.error,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // One overlay covers both a photo upload and an account deletion in progress.
        AuthWidgets.loadingOverlay(uploadingPhoto.value || deleting.value)
    }
    if (showSettings.value) {
        // Each row closes the sheet, then opens what it names.
        val row: (() -> Unit) -> () -> Unit = { action -> { showSettings.value = false; action() } }
        ModalBottomSheet(onDismissRequest = { showSettings.value = false }, containerColor = AppColors.surface) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                PartyScreens.NavigationRow(Icons.Filled.PhotoCamera, "Change photo", onClick = row {
                    photoLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                })
                PartyScreens.NavigationRow(Icons.Filled.Edit, "Edit name", onClick = row { editingName.value = true })
                PartyScreens.NavigationRow(Icons.Filled.AlternateEmail, "Edit username", onClick = row { editingUsername.value = true })
                PartyScreens.NavigationRow(Icons.Filled.PersonAdd, "Invite friends", onClick = row { showInvites.value = true })
                PartyScreens.NavigationRow(Icons.Filled.DeleteForever, "Delete account", AppColors.error, row { confirmingDelete.value = true })
                // Sign out also goes through row, so the sheet closes before CloseSheetAction
                // runs.
                TextButton(onClick = row(CloseSheetAction(scope, container, 1))) { TextButtonContent.SignOutFooterButton(this) }
            }
        }
    }
    if (selectedIndex.value >= 0) {
        // Closing resets the index to -1. Picking a user in the dialog sets openUserId, which
        // opens that user's profile sheet.
        PostsDialog(viewModel.posts, selectedIndex.value, null, { selectedIndex.value = -1 }) { openUserId.value = it }
    }
    // The sheet can move to another user by setting openUserId to a new id. Dismissing it sets
    // openUserId to null.
    openUserId.value?.let { id ->
        UserProfileSheet(id, user, { openUserId.value = it }) { openUserId.value = null }
    }
    if (showInvites.value) {
        // The invite screen shows until its callback clears showInvites.
        inviteFriendsScreen { showInvites.value = false }
    }
}

/** The profile photo over a dark backdrop; tapping anywhere closes it. */
@Composable
fun ProfilePreview(user: AppUser?, onDismiss: () -> Unit) {
    // A fresh interaction source with a null indication makes the backdrop tappable with no
    // ripple.
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.92f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onDismiss),
        contentAlignment = Alignment.Center,
    ) {
        Avatar(user?.photoURL, user?.displayName, 300.dp)
    }
}
