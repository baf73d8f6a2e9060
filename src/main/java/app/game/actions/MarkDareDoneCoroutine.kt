package app.game.actions

import com.vallazo.app.data.model.GameDare
import app.di.AppContainer

/**
 * Marks the dare as done; failures are ignored.
 */
class MarkDareDoneCoroutine(
    private val container: AppContainer,
    private val sessionId: String,
    private val dare: GameDare,
) {
    suspend fun run() {
        runCatching {
            // A null id throws inside runCatching, so nothing is written and no error surfaces.
            container.firestore.updateDareOutcome(sessionId, dare.id!!, "done")
        }
    }
}
