package app.game.actions

import androidx.compose.runtime.MutableState
import app.di.AppContainer
import app.firestore.listeners.DocumentSnapshotFlow
import com.vallazo.app.data.model.GameSession
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the repository's snapshots for [sessionId], handing the latest one
 * together with [onSuccess] and [state] on.
 */
class ShowDareCoroutine(
    private val repository: AppContainer,
    private val sessionId: String,
    private val onSuccess: () -> Unit,
    private val state: MutableState<GameSession?>,
) {
    suspend fun run() {
        var flow = callbackFlow<GameSession?> { DocumentSnapshotFlow(sessionId, repository.firestore)(this) }
        // collectLatest cancels an unfinished collector when a newer snapshot arrives. This
        // suspends for as long as the flow keeps emitting. A deleted session runs onSuccess and
        // leaves the state as it was.
        flow.collectLatest { snapshot -> if (snapshot == null) onSuccess() else state.value = snapshot }
    }
}
