package app.game.actions

import app.ui.game.saveRoundResults
import app.di.AppContainer
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.GameDare
import com.vallazo.app.data.model.GameSession

suspend fun AdvanceRoundCoroutine(
    container: AppContainer,
    sessionId: String,
    session: GameSession,
    players: ArrayList<AppUser>,
    queue: ArrayList<GameDare>,
    currentQuestion: Int,
    autoAdvance: Boolean,
    complete: Boolean
) {
    // Does nothing unless autoAdvance is on and the game is not complete; an empty queue never
    // saves.
    if (autoAdvance && !complete) {
        // Only once every queued question has been played; the points come from the played dares.
        if (queue.isNotEmpty() && currentQuestion >= queue.size) {
            saveRoundResults(autoAdvance, complete, container, sessionId, session, queue)
        }
    }
}
