/*
 * Streams one round's answers into a Compose state. The state is cleared first, so answers from an
 * earlier round never linger while the new observer starts, and then every list the AnswerObserver
 * emits replaces it.
 */
package app.game.actions

import androidx.compose.runtime.MutableState
import app.di.AppContainer
import app.firestore.listeners.AnswerObserver
import com.vallazo.app.data.model.GameAnswer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest

suspend fun CollectRoundAnswers(
    container: AppContainer,
    sessionId: String,
    roundIndex: Int,
    answers: MutableState<List<GameAnswer>>
) {
    answers.value = emptyList()
    callbackFlow { AnswerObserver(container.firestore, sessionId, roundIndex).observe(this) }
        .collectLatest { answers.value = it }
}
