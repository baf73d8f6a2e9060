/*
 * Replaces the shown list with the group's active game sessions from the repository.
 */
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
    // A failure keeps the sessions already shown.
    suspend fun invoke(scope: CoroutineScope) {
        // getOrDefault reads state.value after the call, so a failed fetch writes back the list
        // already there.
        state.value = runCatching { api.repository.getActiveGameSessions(groupId) }.getOrDefault(state.value)
    }
}
