/*
 * Advances a game session's round through container.firestore. When allReady is true it starts a
 * round for readyPlayers; otherwise it writes the next round index for every player in the
 * session.
 */
package app.game.actions

import app.di.AppContainer
import com.vallazo.app.data.model.GameSession
import com.vallazo.app.data.model.GameType
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.AdvanceRound(
    allReady: Boolean,
    session: GameSession,
    readyPlayers: List<String>,
    container: AppContainer,
    sessionId: String
) {
    if (allReady) {
        // Round 0 opens on the first prompt of the session's deck (none for the dare pool).
        val prompts = container.questionDeck.promptsFor(session.type, session.isSpicy, session.deckSeed)
        // For GameType.DARES the prompt is null; otherwise it is the deck's first prompt, or null
        // when the deck is empty.
        container.firestore.startRound(sessionId, readyPlayers, if (session.type == GameType.DARES) null else prompts.firstOrNull())
    } else {
        // Any failure of the update is swallowed, so the caller sees no error and the round may
        // stay unchanged.
        runCatching {
            container.firestore.updateRound(
                gameId = sessionId,
                roundIndex = session.roundIndex + 1,
                roundPlayerIds = session.playerIds,
                roundPrompt = null
            )
        }
    }
}
