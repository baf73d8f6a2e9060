/*
 * Moves a game to its next turn by taking the prompt for turnIndex + 1 from the session's deck and
 * writing the new round to Firestore. loadingState stays true while this runs.
 */
package app.game.actions

import androidx.compose.runtime.MutableState
import app.di.AppContainer
import com.vallazo.app.data.model.GameSession
import kotlinx.coroutines.CoroutineScope

class AdvanceTurnAction(
    private val turnIndex: Int,
    private val appContainer: AppContainer,
    private val session: GameSession,
    private val loadingState: MutableState<Boolean>,
    private val gameId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadingState.value = true
        // For example, with five prompts and turnIndex 4, nextIndex is 5 and the prompt is
        // prompts[0].
        val nextIndex = turnIndex + 1
        val prompts = appContainer.questionDeck.promptsFor(session.type, session.isSpicy, session.deckSeed)
        // The deck wraps around once every prompt has been used.
        val prompt = if (prompts.isEmpty()) null else prompts[nextIndex % prompts.size]
        // A failure in updateRound is swallowed here, so the loading flag below is still cleared.
        runCatching {
            appContainer.firestore.updateRound(gameId, nextIndex, session.playerIds, prompt)
        }
        loadingState.value = false
    }
}
