package app.game.actions

import app.AppContainer
import com.vallazo.app.data.model.GameSession
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.AdvanceRound(
    allReady: Boolean,
    session: GameSession,
    readyPlayers: List<String>,
    client: AppContainer,
    sessionId: String
) {
    if (allReady) {
        startRound(session, readyPlayers)
    } else {
        // Not everyone is ready, so this moves roundIndex up by one and resets readyPlayers to
        // every player id. Write errors are swallowed.
        runCatching {
            client.repository.updateRound(
                sessionId = sessionId,
                roundIndex = session.roundIndex + 1,
                readyPlayers = session.playerIds,
                status = null
            )
        }
    }
}
