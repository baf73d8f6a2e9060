package app.game.actions

import app.AppContainer
import app.firestore.listeners.DaresSnapshotFlow
import androidx.compose.runtime.MutableState
import com.vallazo.app.data.model.GameSession
import kotlinx.coroutines.flow.collectLatest

suspend fun CollectSessionUpdates(
    sessionState: MutableState<GameSession?>,
    sessionId: String,
    client: AppContainer
) {
    val repo = client.repository
    val flow = app.firestore.listeners.DaresSnapshotFlow(sessionId)
    // collectLatest cancels a collector still running when a newer snapshot arrives, so only the
    // latest one is fully processed.
    flow.collectLatest(PlayerListCollector(sessionState))
}
