/*
 * Renders the invite section as a lazy-list item: a hint line, a create button whose label and
 * enabled flag come from loading and invitesLeft, and an error line when one is set. The button
 * runs onCreateClick, which writes to the same loading, error and list states this composable
 * reads, so recomposition updates the label and message.
 */
package app.invite

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.InviteCode
import app.components.PrimaryButton
import app.di.AppContainer
import kotlinx.coroutines.CoroutineScope
import app.theme.AppColors

/**
 * invitesLeft is supplied by the caller and is not changed here.
 */
@Composable
internal fun LazyItemScope.InviteLinkItem(
    invitesLeft: Int,
    scope: CoroutineScope,
    container: AppContainer,
    user: AppUser,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    invitesState: MutableState<List<InviteCode>>,
    inviteesState: MutableState<List<AppUser>>
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
    ) {
        Text(
            "Each link unlocks frends for one person. You can create 3 a day.",
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.textSecondary,
            modifier = Modifier.padding(vertical = 8.dp)
        )

        // Loading wins over the count: loading with 2 left shows "Creating…"; idle with 2 shows
        // "Create invite link · 2 left today"; idle with 0 or less shows the no-invites text.
        val inviteButtonText = when {
            loading.value -> "Creating\u2026"
            invitesLeft > 0 -> "Create invite link \u00B7 $invitesLeft left today"
            else -> "No invites left today"
        }

        PrimaryButton(
            text = inviteButtonText,
            onClick = remember(
                scope,
                container,
                user
            ) {
                // The remembered lambda is rebuilt only when scope, container or user change; the
                // state holders are captured as objects, so their current values are read when the
                // coroutine runs.
                onCreateClick(
                    scope = scope,
                    container = container,
                    loading = loading,
                    invitesState = invitesState,
                    user = user,
                    inviteesState = inviteesState,
                    error = error
                )
            },
            enabled = !loading.value && invitesLeft > 0
        )
        // Copied to a local so the null check smart-casts it to String for Text.
        val errorMessage = error.value
        if (errorMessage != null) {
            Text(
                text = errorMessage,
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.error,
                modifier = Modifier.padding(top = 8.dp),
            )

        }
    }
}
