/*
 * Mirrors the session's dares into Compose state: a callbackFlow wraps DaresSnapshotFlow, and each
 * emitted list replaces dares.value.
 */
package app.game.actions

import app.di.AppContainer
import app.firestore.listeners.DaresSnapshotFlow
import androidx.compose.runtime.MutableState
import com.vallazo.app.data.model.GameDare
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest

suspend fun CollectDares(
    dares: MutableState<List<GameDare>>,
    sessionId: String,
    container: AppContainer
) {
    val flow = callbackFlow<List<GameDare>> { DaresSnapshotFlow(sessionId, container.firestore)(this) }
    // Suspends until the flow ends or the caller is cancelled.
    flow.collectLatest { dares.value = it }
}
