/*
 * Fetches the users whose ids are listed in the group through the container's firestore and
 * publishes them into the Compose state, replacing the previous list each time it is invoked.
 */
package app.actions

import androidx.compose.runtime.MutableState
import app.di.AppContainer
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.PartyGroup

class LoadGroupMembersCoroutine(
    private val repository: AppContainer,
    private val group: PartyGroup,
    private val membersState: MutableState<List<AppUser>>,
) {

    suspend operator fun invoke() {
        // Any failure leaves an empty member list.
        val members = runCatching { repository.firestore.getUsersByIds(group.memberIds) }
            .getOrDefault(emptyList())
        membersState.value = members
    }
}
