package app.game.actions

import com.vallazo.app.data.model.GameDare
import app.di.AppContainer

/**
 * Marks the dare as done, ignoring failures, then calls [onDone].
 */
class MarkDareDoneAndNotifyCoroutine(
    private val onDone: () -> Unit,
    private val container: AppContainer,
    private val sessionId: String,
    private val dare: GameDare,
) {
    suspend fun run() {
        runCatching {
            // A null dare id throws here, and runCatching swallows it, so no write happens.
            container.firestore.updateDareOutcome(sessionId, dare.id!!, "done")
        }
        // Runs whether or not the write succeeded.
        onDone.invoke()
    }
}
