package app.ui.group

import app.di.AppContainer
import com.vallazo.app.data.model.AppUser

class UserUpdateCoroutine(
    private val holder: AppContainer,
    private val tag: AppUser,
    private val user: String,
) {
    /**
     * Errors are dropped, so the caller gets no signal that the request failed.
     */
    suspend fun run() {
        runCatching {
            holder.firestore.sendFriendRequest(tag, user)
        }
    }
}
