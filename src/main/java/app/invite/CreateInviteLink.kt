/*
 * Creates one invite code through the container's functions, then reloads the user's invite and
 * invitee lists into Compose state, reporting progress and failure through shared loading and
 * error states. onCreateClick wraps this as a click lambda that launches the work in the given
 * coroutine scope.
 */
package app.invite

import androidx.compose.runtime.MutableState
import app.di.AppContainer
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.InviteCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private suspend fun createInviteLink(
    container: AppContainer,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    user: AppUser,
    invitesState: MutableState<List<InviteCode>>,
    inviteesState: MutableState<List<AppUser>>
) {
    // Mark busy and clear any earlier message before the remote call, so the UI shows the working
    // state without a stale error.
    loading.value = true
    error.value = null
    try {
        // Requests a single code; the lists are refreshed only if this returns without throwing.
        container.functions.generateInviteCodes(1)
        fetchUserList(user, container.firestore, invitesState, inviteesState)
    } catch (e: Exception) {
        // Catches failures from both generation and refresh.
        error.value = e.localizedMessage
    } finally {
        // Runs on success and failure alike, so the button is never left stuck in its busy state.
        loading.value = false
    }
}

// The create button's click action: runs createInviteLink in scope, which refreshes the lists.
internal fun onCreateClick(
    scope: CoroutineScope,
    container: AppContainer,
    loading: MutableState<Boolean>,
    invitesState: MutableState<List<InviteCode>>,
    user: AppUser,
    inviteesState: MutableState<List<AppUser>>,
    error: MutableState<String?>,
): () -> Unit = {
    scope.launch { createInviteLink(container, loading, error, user, invitesState, inviteesState) }
}
