/*
 * Claims a username for the signed-in user and reports any refusal as an IllegalStateException
 * that carries a user-facing message.
 */
package repository

import androidx.compose.runtime.mutableStateOf
import app.di.AppContainer
import app.invite.checkUsername

/** What the username picker needs: claims a username for the signed-in user. */
class AppRepository(private val container: AppContainer) {
    suspend fun claimUsername(name: String) {
        val uid = container.session.currentUid() ?: throw IllegalStateException("You're not signed in.")
        // checkUsername may leave a refusal in this holder, and any message left in it is thrown
        // below; a name already taken fails without calling checkUsername.
        val taken = mutableStateOf<String?>(null)
        if (container.firestore.isUsernameAvailable(name)) {
            checkUsername(taken, container, name, container.session.currentUser(), uid)
        } else {
            taken.value = "@$name is already taken."
        }
        taken.value?.let { throw IllegalStateException(it) }
    }
}
