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
     * Errors are ignored, so a failed invite looks the same to the caller as a successful one.
     */
    suspend fun run() {
        runCatching {
            holder.firestore.createGroupInvite(tag, value, user)
        }
    }
}
