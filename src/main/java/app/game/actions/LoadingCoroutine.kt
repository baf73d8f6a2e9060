/*
 * Runs UiHelpers.loadSession for a session and its dares while raising a loading flag.
 */
package app.game.actions

import androidx.compose.runtime.MutableState
import app.ui.components.UiHelpers
import com.vallazo.app.data.model.GameSession
import kotlinx.coroutines.CoroutineScope

class LoadingCoroutine(
    val session: GameSession,
    val dares: List<*>,
    val loading: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Set before the call so observers see loading for its duration.
        loading.value = true
        UiHelpers.loadSession(session, dares)
        loading.value = false
    }
}
