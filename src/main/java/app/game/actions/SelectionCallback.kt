/*
 * Builds the pick handler for a round. Each call launches a coroutine in scope that submits the
 * picked string, as an answer when kind is 0 and as a guess for any other kind.
 */
package app.game.actions

import app.di.AppContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun SelectionCallback(
    kind: Int,
    roundIndex: Int,
    gameId: String,
    playerId: String,
    scope: CoroutineScope,
    container: AppContainer
): (String) -> Unit = { answer ->
    when (kind) {
        0 -> scope.launch(block = SubmitAnswerAction(container, gameId, playerId, roundIndex, answer))

        else -> scope.launch(block = SubmitGuessAction(container, gameId, playerId, roundIndex, answer))
    }
}
