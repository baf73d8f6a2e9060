/*
 * Fills a lazy grid with the session header, which spans a whole line, followed by one cell for
 * each entry of the session's ordered players. Each cell is drawn by PlayerRowContent, which gets
 * the full list and the cell's index. The host flag decides whether rows show removal.
 */
package app.game.actions

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import com.vallazo.app.data.model.GameSession
import app.di.AppContainer
import kotlinx.coroutines.CoroutineScope
import sessions.SessionHeader

/**
 * Content of a LazyVerticalGrid: the session header in a full-line cell, then one
 * cell per ordered player of the session.
 */
class PlayerGridContent(
    private val session: GameSession,
    private val isHost: Boolean,
    private val scope: CoroutineScope,
    private val container: AppContainer,
    private val sessionId: String,
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyGrid: LazyGridScope) {
        // maxLineSpan makes the header take every column, whatever the column count.
        lazyGrid.item(span = { GridItemSpan(maxLineSpan) }) {
            SessionHeader(session = session)
        }

        val players = session.orderedPlayers
        // Each cell is keyed by the pair's first element, so the cells keep their state when
        // players reorder. These keys must be unique in the lazy grid.
        lazyGrid.items(
            players.size,
            key = { players[it].first },
        ) { index ->
            PlayerRowContent(
                showRemove = isHost,
                sessionId = sessionId,
                scope = scope,
                container = container,
                session = session,
                players = players,
            )(this, index)
        }
    }
}
