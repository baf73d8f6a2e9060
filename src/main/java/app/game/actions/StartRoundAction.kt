/*
 * Runs the round-saving step as a suspend action, with loadingState raised while saveRoundResults
 * is working.
 */
package app.game.actions

import androidx.compose.runtime.MutableState
import app.di.AppContainer
import app.ui.game.saveRoundResults
import com.vallazo.app.data.model.GameSession
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps saveRoundResults in the loading flag; the flags and results pass through unchanged.
 */
class StartRoundAction(
    private val loadingState: MutableState<Boolean>,
    private val score: Boolean,
    private val end: Boolean,
    private val appContainer: AppContainer,
    private val gameId: String,
    private val session: GameSession,
    private val results: ArrayList<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadingState.value = true
        saveRoundResults(score, end, appContainer, gameId, session, results)
        // Reached only when saveRoundResults returns normally, because any exception it throws
        // goes on to the caller.
        loadingState.value = false
    }
}
