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
 * Builds the dare-writing list: header first, then entry or waiting, the pool section, and host
 * actions last.
 */
class SessionLazyContent(
    private val myDareCount: Int,
    private val entries: SnapshotStateList<String>,
    private val isHost: Boolean,
    private val session: GameSession,
    private val sessionId: String,
    private val scope: CoroutineScope,
    private val container: AppContainer,
    private val myUid: String,
    private val busy: MutableState<Boolean>,
    private val dares: List<GameDare>,
    private val canDeal: Boolean
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        listScope.item { WriteDaresHeader(this) }
        // A positive myDareCount replaces the entry rows and submit button with a single waiting item.
        if (myDareCount > 0) {
            val waiting = WaitingHeaderContent(isHost, session)
            listScope.item { waiting(this) }
        } else {
            val entry = DareItemLambda(entries)
            // One entry row per element in entries, counted when this builder runs.
            listScope.items(entries.size) { index -> entry(this, index) }
            val submit = DaresScreenLambda(busy, entries, scope, sessionId, myUid, container)
            listScope.item { submit(this) }
        }
        val section = PoolHeaderLambda(0, dares)
        listScope.item { section(this) }
        if (isHost) {
            listScope.item { DealDaresItem(session, canDeal, busy, dares, scope, container) }
        }
    }
}
