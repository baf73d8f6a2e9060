package app.ui.group

import app.di.AppContainer
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.PartyGroup

class GroupUserAddCoroutine(
    private val holder: AppContainer,
    private val tag: PartyGroup,
    private val value: AppUser,
    private val user: String,
) {
    /**
     * Errors go on to the caller, so a failed invite is not taken for a sent one.
     */
    suspend fun run() {
        holder.firestore.createGroupInvite(tag, value, user)
    }
}
