package app.game.actions

import com.vallazo.app.AppContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun SelectionCallback(
    kind: Int,
    index: Int,
    partyId: String,
    sessionId: String,
    scope: CoroutineScope,
    repository: AppContainer
): (String) -> Unit = { targetId ->
    when (kind) {
        0 -> scope.launch {
            SubmitAnswerAction(repository, partyId, sessionId, index, targetId)
        }

        else -> scope.launch {
            SubmitGuessAction(repository, partyId, sessionId, index, targetId)
        }
    }
}
