package app.game.actions

import androidx.compose.runtime.MutableState
import com.vallazo.app.AppContainer
import com.vallazo.app.data.model.GameAnswer
import kotlinx.coroutines.flow.collectLatest

suspend fun CollectLoadingState(
    repository: AppContainer,
    sessionId: String,
    roundIndex: Int,
    state: MutableState<List<GameAnswer>>
) {
    // Cleared first so the previous round's answers never show while the new stream loads.
    state.value = emptyList()
    repository.repository.observeAnswers(sessionId, roundIndex)
        .collectLatest { state.value = it }
}
