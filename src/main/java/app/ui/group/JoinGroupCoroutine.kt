/*
 * Joins a user to a group found by invite code, reporting progress, failure and success through
 * the Compose states passed in.
 */
package app.ui.group

import androidx.compose.runtime.MutableState
import app.di.AppContainer
import com.vallazo.app.data.model.PartyGroup

internal suspend fun joinGroupCoroutine(container: AppContainer, uid: String, joinedGroup: MutableState<PartyGroup?>, code: MutableState<String>, joining: MutableState<Boolean>, error: MutableState<String?>) {
    joining.value = true
    error.value = null
    try {
        // Trimming lets a code typed or pasted with surrounding spaces still match.
        val trimmed = code.value.trim()
        val group = container.firestore.findGroupByInviteCode(trimmed)
        // A group found without an id is treated like no match, since the id is required to add
        // the member.
        if (group?.id == null) {
            error.value = "That code doesn't match any group."
        } else {
            // joinedGroup is set only after the member is added, so a failed add leaves it
            // unchanged and reports the error instead.
            container.firestore.addMemberToGroup(group.id!!, uid)
            joinedGroup.value = group
        }
    } catch (e: Exception) {
        error.value = e.localizedMessage ?: "Couldn't join. Try again."
    } finally {
        // finally clears joining on every path, including thrown exceptions.
        joining.value = false
    }
}
