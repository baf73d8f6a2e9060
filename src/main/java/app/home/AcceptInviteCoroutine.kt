package app.home

import app.di.AppContainer
import androidx.compose.runtime.MutableState

/** Accepts an event invite: events without approval join the group directly,
 * the others send a join request to the host. */
suspend fun acceptInviteCoroutine(
    container: AppContainer,
    inviteCode: String,
    successState: MutableState<String?>,
    errorState: MutableState<String?>,
    isLoadingState: MutableState<Boolean>
) {
    isLoadingState.value = true
    errorState.value = null
    successState.value = null
    
    try {
        // An early return here sets no error; finally still resets loading.
        val uid = container.session.currentUid() ?: return
        val me = container.session.currentUser() ?: return
        val event = container.firestore.getEventByCode(inviteCode)
        // A missing event and an event without an id are both treated as gone.
        if (event?.id == null) {
            errorState.value = "That event invite doesn't seem to exist anymore."
            return
        }

        // No approval needed: join the group directly.
        if (!event.getNeedsApproval()) {
            // Direct joins set no success message; only the request path does.
            container.firestore.addMemberToGroup(event.groupId, uid)
        } else {
            // Otherwise send a join request for the host to approve.
            container.firestore.requestToJoinEvent(event.id!!, me)

            // Shown only for approval-required events, since the join is still pending.
            successState.value = "🤞 Request sent for ${event.emoji} ${event.name} — " +
                    "you'll get in as soon as the host approves you."
        }
    } catch (e: Exception) {
        // Falls back to a fixed message when the exception has none.
        errorState.value = e.localizedMessage ?: "Couldn't use that invite."
    } finally {
        isLoadingState.value = false
    }
}
