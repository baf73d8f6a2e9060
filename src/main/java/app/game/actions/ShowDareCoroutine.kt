package app.game.actions

import androidx.compose.runtime.MutableState
import app.di.AppContainer
import app.firestore.listeners.DocumentSnapshotFlow
import com.vallazo.app.data.model.GameSession
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the session's snapshots for [sessionId], handing the latest one
 * to [state], or calling [onDeleted] once the session is gone.
 */
class ShowDareCoroutine(
    private val container: AppContainer,
    private val sessionId: String,
    private val onDeleted: () -> Unit,
    private val state: MutableState<GameSession?>,
) {
    suspend fun run() {
        val flow = callbackFlow<GameSession?> { DocumentSnapshotFlow(sessionId, container.firestore)(this) }
        // collectLatest cancels an unfinished collector when a newer snapshot arrives. This
        // suspends for as long as the flow keeps emitting. A deleted session runs onDeleted and
        // leaves the state as it was.
        flow.collectLatest { snapshot -> if (snapshot == null) onDeleted() else state.value = snapshot }
    }
}
