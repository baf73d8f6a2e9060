/*
 * Marks a dare "passed" in Firestore and discards any failure.
 */
package app.game.actions

import app.di.AppContainer
import com.vallazo.app.data.model.GameDare
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.MarkDarePassed(
    container: AppContainer,
    sessionId: String,
    dare: GameDare
) {
    runCatching {
        // A null dare.id throws inside runCatching and is swallowed along with write errors.
        container.firestore.updateDareOutcome(sessionId, dare.id!!, "passed")
    }
}
