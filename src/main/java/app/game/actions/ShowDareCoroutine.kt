package app.game.actions

import androidx.compose.runtime.MutableState
import com.vallazo.app.di.AppContainer
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the repository's snapshots for [sessionId], handing the latest one
 * together with [onSuccess] and [state] on.
 */
class ShowDareCoroutine(
    private val repository: AppContainer,
    private val sessionId: String,
    private val onSuccess: () -> Unit,
    private val state: MutableState<*>,
) {
    suspend fun run() {
        var flow = repository.firestore.documentSnapshots(sessionId)
        // collectLatest cancels an unfinished showDare when a newer snapshot arrives. This
        // suspends for as long as the flow keeps emitting.
        flow.collectLatest { snapshot -> showDare(snapshot, onSuccess, state) }
    }
}
