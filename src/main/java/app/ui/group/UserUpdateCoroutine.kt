/*
 * Sends a friend request from fromUser to toId, catching and discarding any error so the caller
 * never sees a failure.
 */
package app.ui.group

import app.di.AppContainer
import com.vallazo.app.data.model.AppUser

class UserUpdateCoroutine(
    private val container: AppContainer,
    private val fromUser: AppUser,
    private val toId: String,
) {
    suspend fun run() {
        runCatching {
            container.firestore.sendFriendRequest(fromUser, toId)
        }
    }
}
