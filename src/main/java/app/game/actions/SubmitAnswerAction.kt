/*
 * Saves one player's answer for a round, pointing at targetId, as a GameAnswer through the app's
 * Firestore wrapper. Failures are swallowed.
 */
package app.game.actions

import app.di.AppContainer
import com.vallazo.app.data.model.GameAnswer
import kotlinx.coroutines.CoroutineScope

class SubmitAnswerAction(
    private val appContainer: AppContainer,
    private val gameId: String,
    private val playerId: String?,
    private val roundIndex: Int,
    private val targetId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            // playerId!! throws on null and runCatching catches it, so a null player saves
            // nothing.
            appContainer.firestore.saveAnswer(
                gameId,
                GameAnswer(uid = playerId!!, round = roundIndex, targetId = targetId)
            )
        }
    }
}
