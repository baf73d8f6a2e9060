/*
 * Calls fetchUserList with the user, the repository and both states from a coroutine tied to
 * composition.
 */
package app.invite

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import app.firestore.listeners.FirestoreRepository
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.InviteCode

// Runs fetchUserList for the user with the given states.
@Composable
internal fun InviteSyncEffect(
    user: AppUser,
    firestore: FirestoreRepository,
    invitesState: MutableState<List<InviteCode>>,
    inviteesState: MutableState<List<AppUser>>,
) {
    // Keyed on user, so a user that is not equal to the previous one cancels the running call and
    // starts a new one; leaving composition cancels it too.
    LaunchedEffect(user) {
        fetchUserList(user, firestore, invitesState, inviteesState)
    }
}
