package app.game.actions

import app.di.AppContainer
import com.vallazo.app.data.model.GameDare
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.MarkDarePassed(
    client: AppContainer,
    sessionId: String,
    dare: GameDare
) {
    // A null dare.id throws inside runCatching, so it fails silently, like a failed write.
    runCatching {
        client.firestore.updateDareOutcome(sessionId, dare.id!!, "passed")
    }
}
