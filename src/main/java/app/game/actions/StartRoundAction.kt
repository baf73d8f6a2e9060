package app.game.actions

import androidx.compose.runtime.MutableState
import app.di.AppContainer
import app.ui.game.saveRoundResults
import com.vallazo.app.data.model.GameSession
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps saveRoundResults in the loading flag; the flags and players pass through unchanged.
 */
class StartRoundAction(
    private val loadingState: MutableState<Boolean>,
    private val flag1: Boolean,
    private val flag2: Boolean,
    private val appContainer: AppContainer,
    private val gameId: String,
    private val session: GameSession,
    private val players: ArrayList<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Set before the suspending save so loading shows for its whole duration.
        loadingState.value = true
        saveRoundResults(flag1, flag2, appContainer, gameId, session, players)
        loadingState.value = false
    }
}
