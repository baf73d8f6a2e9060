package app.feed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.di.AppContainer
import app.game.actions.AddDaresContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** "Submit dares" of the dare list footer: sends the typed [entries] of [playerId] to the game's pool. */
class SubmitDaresAction(
    private val sending: MutableState<Boolean>,
    private val entries: SnapshotStateList<String>,
    private val scope: CoroutineScope,
    private val gameId: String,
    private val playerId: String,
    private val container: AppContainer,
) : () -> Unit {
    override fun invoke() {
        scope.launch(block = AddDaresContinuation(entries, sending, container, gameId, playerId))
    }
}
