package app.ui.group

import androidx.compose.runtime.MutableState
import app.di.AppContainer
import com.vallazo.app.data.model.GameSession
import kotlinx.coroutines.CoroutineScope

class MembersFetchContinuation(
    private val state: MutableState<List<GameSession>>,
    private val groupId: String,
    private val api: AppContainer,
) {
    // Any failure yields an empty list.
    suspend fun invoke(scope: CoroutineScope) {
        // Always overwrites the state, so a failed refresh also clears sessions already shown.
        state.value = runCatching { api.repository.getActiveGameSessions(groupId) }.getOrDefault(emptyList())
    }
}
