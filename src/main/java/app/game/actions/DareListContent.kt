package app.game.actions

import androidx.compose.foundation.lazy.LazyListScope
import com.vallazo.app.data.model.GameDare
import com.vallazo.app.data.model.GameSession
import app.di.AppContainer
import kotlinx.coroutines.CoroutineScope

/**
 * Content of a LazyColumn: the dare progress line and the dare itself. While
 * [isMine] is set and the dare has no [GameDare.outcome] yet, a response row is
 * appended.
 */
class DareListContent(
    private val isMine: Boolean,
    private val dare: GameDare,
    private val session: GameSession,
    private val queue: List<GameDare>,
    private val currentPlayerId: String?,
    private val scope: CoroutineScope,
    private val container: AppContainer,
    private val sessionId: String,
    private val onDareResolved: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyList: LazyListScope) {
        lazyList.item {
            // Kind 0 selects the progress line, and the size of the dealt queue gives the total M.
            DareSectionContent(
                0,
                session,
                queue,
            ).Content()
        }

        lazyList.item {
            DareItemContent(
                isMine = isMine,
                name = session.playerNames[dare.assignedTo] ?: "Player",
                dare = dare,
            )(this)
        }

        // The response row shows only while this screen is active and the dare is unresolved. Once
        // an outcome arrives, the row drops out on the next recomposition.
        if (isMine && dare.outcome == null) {
            lazyList.item {
                DareItemView(
                    onDareResolved = onDareResolved,
                    dare = dare,
                    scope = scope,
                    sessionId = sessionId,
                    container = container,
                )
            }
        }
    }
}
