/*
 * Adds the invites screen's rows to a lazy list in a fixed order. The link item comes first, then
 * the user's invite codes if there are any, then the invitees or a placeholder line. Each branch
 * reads the current values of the two states, so the rows are rebuilt when those states change.
 */
package app.invite

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import app.di.AppContainer
import app.feed.InviteCodeListLambda
import app.theme.AppColors
import app.ui.group.MemberRow
import app.ui.group.SectionTitle
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.InviteCode
import kotlinx.coroutines.CoroutineScope

// LazyColumn content of the invites screen.
internal fun LazyListScope.invitesContent(
    invitesLeft: Int,
    scope: CoroutineScope,
    container: AppContainer,
    currentUser: AppUser,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    invitesState: MutableState<List<InviteCode>>,
    inviteesState: MutableState<List<AppUser>>,
    context: Context,
) {
    item {
        InviteLinkItem(invitesLeft, scope, container, currentUser, loading, error, invitesState, inviteesState)
    }
    // When there are no codes, the "Your invites" title and its rows are both left out.
    if (invitesState.value.isNotEmpty()) {
        item { SectionTitle("Your invites") }
        // Each row is keyed by its code, and lazy list keys must be unique, so every code in the
        // list has to be distinct.
        items(invitesState.value.size, key = { invitesState.value[it].code }) { index ->
            InviteCodeListLambda(1, invitesState.value, context)(this, index)
        }
    }
    // Unlike the invites section, this title always shows, even when there are no invitees.
    item { SectionTitle("People you invited") }
    if (inviteesState.value.isEmpty()) {
        item {
            Text(
                "Nobody yet \u2014 share a link to start your invite tree.",
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    } else {
        // Rows are keyed by user id, so ids must be unique within the list.
        items(inviteesState.value, key = { it.id.orEmpty() }) { user ->
            MemberRow(user, user.username?.let { "@$it" }, "", {}) {}
        }
    }
}
