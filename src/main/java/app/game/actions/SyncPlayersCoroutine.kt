package app.game.actions

import com.vallazo.app.data.model.GameSession

/** Runs [syncPlayers] for the session and the given players. */
class SyncPlayersCoroutine(
    private val session: GameSession,
    private val players: List<PlayerRef>,
) {
    suspend fun run() {
        // Nothing is caught here, so errors from syncPlayers reach the caller.
        syncPlayers(session, players)
    }
}
