package app.invite

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import app.camera.ui.sectionHeader
import app.data.AuthRepository
import app.ui.theme.AppColors
import com.vallazo.app.data.model.AppUser
import kotlinx.coroutines.CoroutineScope

// LazyColumn content of the invites screen.
internal fun LazyListScope.invitesContent(
    tabIndex: Int,
    scope: CoroutineScope,
    authRepo: AuthRepository,
    currentUser: AppUser,
    showQr: MutableState<Boolean>,
    linkCopied: MutableState<Boolean>,
    invitesState: MutableState<List<String>>,
    inviteesState: MutableState<List<AppUser>>,
    context: Context,
) {
    item {
        InviteLinkItem(tabIndex, scope, authRepo, currentUser, showQr, linkCopied, invitesState, inviteesState)
    }
    // With no invites, both the header and the section are left out entirely.
    if (invitesState.value.isNotEmpty()) {
        item { sectionHeader("Your invites") }
        // Lazy list keys must be unique, so each invite string may appear only once here.
        items(invitesState.value, key = { it }) { invite ->
            InviteRow(invite, context)
        }
    }
    // Unlike the invites header, this header is always shown, so the empty message below has a
    // heading.
    item { sectionHeader("People you invited") }
    if (inviteesState.value.isEmpty()) {
        item {
            Text(
                "Nobody yet \u2014 share a link to start your invite tree.",
                color = AppColors.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    } else {
        // Keyed by user id; two invitees sharing an id would break key uniqueness.
        items(inviteesState.value, key = { it.id }) { user ->
            InviteeRow(user)
        }
    }
}
