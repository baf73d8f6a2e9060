package app.game.actions

import com.vallazo.app.data.model.GameSession
import com.vallazo.app.di.AppContainer
import kotlinx.coroutines.CoroutineScope

/** Runs the repository update for the session's id, if it has one; failures are ignored. */
class StartSessionCoroutine(
    private val session: GameSession,
    private val repository: AppContainer,
) {
    suspend fun run(scope: CoroutineScope) {
        // A session without an id has nothing to update, so the repository is never called.
        val sessionId = session.id ?: return
        try {
            // Any error is swallowed, so this call never fails its caller.
            repository.firestore.updateSessionStatus(sessionId, null)
        } catch (error: Throwable) {
            // Failures are ignored
        }
    }
}
