package app.game.actions

import app.di.AppContainer
import com.vallazo.app.data.model.GameAnswer
import kotlinx.coroutines.CoroutineScope

class SubmitGuessAction(
    private val appContainer: AppContainer,
    private val gameId: String,
    private val playerId: String?,
    private val roundIndex: Int,
    private val choice: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This fills only choice; a null playerId or a failed save drops the guess without an
        // error.
        runCatching {
            appContainer.firestore.saveAnswer(
                gameId,
                GameAnswer(uid = playerId!!, round = roundIndex, choice = choice)
            )
        }
    }
}
