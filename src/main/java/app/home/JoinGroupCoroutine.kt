/*
 * Joins a group by invite code and reports progress through three Compose states: loading, success
 * and error. It first looks the code up as a group and adds the user directly. Otherwise it hands
 * the code to a server function.
 */
package app.home

import app.di.AppContainer
import androidx.compose.runtime.MutableState

suspend fun joinGroupCoroutine(
    container: AppContainer,
    inviteCode: String,
    successState: MutableState<String?>,
    errorState: MutableState<String?>,
    isLoadingState: MutableState<Boolean>
) {
    isLoadingState.value = true
    successState.value = null
    errorState.value = null
    
    try {
        // With no signed-in user it returns early. The finally block still clears loading, but no
        // message is set.
        val uid = container.session.currentUid() ?: return
        // First try to find by code
        val group = container.firestore.findGroupByInviteCode(inviteCode)
        if (group?.id != null) {
            container.firestore.addMemberToGroup(group.id!!, uid)
        } else {
            container.functions.joinByCode(inviteCode)
        }
        successState.value = "You're in! 🎉"
    } catch (e: Exception) {
        errorState.value = e.localizedMessage ?: "That code isn't valid."
    } finally {
        isLoadingState.value = false
    }
}
