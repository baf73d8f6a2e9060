package app.game.actions

import app.di.AppContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun SelectionCallback(
    kind: Int,
    index: Int,
    gameId: String,
    playerId: String,
    scope: CoroutineScope,
    container: AppContainer
): (String) -> Unit = { targetId ->
    when (kind) {
        0 -> scope.launch(block = SubmitAnswerAction(container, gameId, playerId, index, targetId))

        else -> scope.launch(block = SubmitGuessAction(container, gameId, playerId, index, targetId))
    }
}
