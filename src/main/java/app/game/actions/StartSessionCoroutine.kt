package app.game.actions

import app.di.AppContainer
import com.vallazo.app.data.model.GamePhase
import com.vallazo.app.data.model.GameSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

/** Opens the dare writing (status "submitting") for the session's id, if it has one; failures are ignored. */
class StartSessionCoroutine(
    private val session: GameSession,
    private val container: AppContainer,
) {
    suspend fun run(scope: CoroutineScope) {
        // A session without an id has nothing to update, so the database is never called.
        val sessionId = session.id ?: return
        try {
            // Any error is swallowed, so this call never fails its caller.
            container.firestore.gameSessionsCollection.document(sessionId).update("status", GamePhase.SUBMITTING.raw).await()
        } catch (error: Throwable) {
            // Failures are ignored
        }
    }
}
