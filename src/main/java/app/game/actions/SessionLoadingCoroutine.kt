/*
 * Wraps one saveSession call with the loading flag: it is set to true before saving and cleared
 * afterwards.
 */
package app.game.actions

import com.vallazo.app.data.model.GameSession
import androidx.compose.runtime.MutableState
import store.saveSession

/**
 * Keeps [loading] set while the session is being saved.
 */
class SessionLoadingCoroutine(
    private val session: GameSession,
    private val loading: MutableState<Boolean>,
) {
    suspend fun run() {
        this.loading.value = true
        try {
            saveSession(session)
        } finally {
            // This sits in finally, so the flag is cleared even when saving throws.
            this.loading.value = false
        }
    }
}
