package app.game.actions

import app.di.AppContainer
import kotlinx.coroutines.CoroutineScope

class ClearAnswersAction(
    private val appContainer: AppContainer,
    private val gameId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            // Ends the game through endGame with null, which keeps the scores; any failure is
            // swallowed.
            appContainer.firestore.endGame(gameId, null)
        }
    }
}
