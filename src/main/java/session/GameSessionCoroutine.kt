package session

import androidx.compose.runtime.MutableState
import com.vallazo.app.TniteApp
import com.vallazo.app.data.model.GameSession

/** Starts [session]'s first round with [players] (their ids); [busy] is up while it runs. */
class GameSessionCoroutine(
    private val session: GameSession,
    private val players: List<*>,
    private val busy: MutableState<Boolean>,
) {
    suspend fun run() {
        val id = session.id ?: return
        busy.value = true
        try {
            TniteApp.container.firestore.startRound(id, players.map { it.toString() }, null)
        } finally {
            busy.value = false
        }
    }
}
