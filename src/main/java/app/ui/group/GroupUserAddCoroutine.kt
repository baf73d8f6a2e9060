package app.ui.group

import app.di.AppContainer
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.PartyGroup

class GroupUserAddCoroutine(
    private val container: AppContainer,
    private val group: PartyGroup,
    private val fromUser: AppUser,
    private val toId: String,
) {
    /**
     * Errors go on to the caller, so a failed invite is not taken for a sent one.
     */
    suspend fun run() {
        container.firestore.createGroupInvite(group, fromUser, toId)
    }
}
