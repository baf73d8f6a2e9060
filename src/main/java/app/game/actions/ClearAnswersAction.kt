package app.game.actions

import app.AppContainer
import kotlinx.coroutines.CoroutineScope

class ClearAnswersAction(
    private val appContainer: AppContainer,
    private val gameId: String
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            // Clearing goes through endGame with null, and any failure is swallowed.
            appContainer.gameRepository.endGame(gameId, null)
        }
    }
}
