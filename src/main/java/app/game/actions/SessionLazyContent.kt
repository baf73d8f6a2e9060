package app.game.actions

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.di.AppContainer
import app.feed.DaresScreenLambda
import com.vallazo.app.data.model.GameDare
import com.vallazo.app.data.model.GameSession
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the dare-writing list: header first, then entry or waiting, the list section, and host
 * actions last.
 */
class SessionLazyContent(
    private val count: Int,
    private val players: SnapshotStateList<String>,
    private val isHost: Boolean,
    private val session: GameSession,
    private val gameId: String,
    private val scope: CoroutineScope,
    private val appContainer: AppContainer,
    private val currentPlayerId: String,
    private val loadingState: MutableState<Boolean>,
    private val list: List<GameDare>,
    private val showExtra: Boolean
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        listScope.item { WriteDaresHeader(this) }
        // A positive count replaces the entry rows and submit button with a single waiting item.
        if (count > 0) {
            val waiting = WaitingHeaderContent(isHost, session)
            listScope.item { waiting(this) }
        } else {
            val entry = DareItemLambda(players)
            // One entry row per element in players, counted when this builder runs.
            listScope.items(players.size) { index -> entry(this, index) }
            val submit = DaresScreenLambda(loadingState, players, scope, gameId, currentPlayerId, appContainer)
            listScope.item { submit(this) }
        }
        val section = PoolHeaderLambda(0, list)
        listScope.item { section(this) }
        if (isHost) {
            listScope.item { DealDaresItem(session, showExtra, loadingState, list, scope, appContainer) }
        }
    }
}
