package app.game.actions

import com.vallazo.app.data.model.AppUser
import app.di.AppContainer

/**
 * Writes the player's display name together with the inverse of [leaving]; failures are ignored.
 */
class UpdatePlayerNameCoroutine(
    private val container: AppContainer,
    private val sessionId: String,
    private val playerId: String,
    private val user: AppUser,
    private val leaving: Boolean,
) {
    suspend fun run() {
        runCatching {
            // The last argument is the negation of leaving; leaving = true writes false. Errors
            // are discarded.
            container.firestore.setPlayerInGame(sessionId, playerId, user.displayName, !leaving)
        }
    }
}
