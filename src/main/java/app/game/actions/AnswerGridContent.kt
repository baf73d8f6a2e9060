/*
 * Fills a lazy grid for one round: a lead-in item spanning every column, then either one cell per
 * player for MOST_LIKELY or a single full-width item for NEVER_EVER. Other game types get only the
 * lead-in. Picking is allowed only while canAnswer is true and results are hidden. Each pick goes
 * through SelectionCallback, which uses kind 0 for MOST_LIKELY and kind 1 for NEVER_EVER.
 */
package app.game.actions

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import app.di.AppContainer
import com.vallazo.app.data.model.GameAnswer
import com.vallazo.app.data.model.GameSession
import com.vallazo.app.data.model.GameType
import kotlinx.coroutines.CoroutineScope

fun LazyGridScope.AnswerGridContent(
    session: GameSession,
    roundIndex: Int,
    myAnswer: GameAnswer?,
    players: List<Pair<String, String>>,
    playerId: String,
    sessionId: String,
    answers: ArrayList<GameAnswer>,
    prompt: String,
    canAnswer: Boolean,
    showResults: Boolean,
    container: AppContainer,
    scope: CoroutineScope
) {
    item(span = { GridItemSpan(maxLineSpan) }) {
        LeadInTextItem(roundIndex, session, container, prompt)(this)
    }

    // Branches cover the game types that ask every player something
    when (session.type) {
        GameType.MOST_LIKELY -> {
            val myTargetId = myAnswer?.targetId
            val canVote = canAnswer && !showResults
            val onSelect = SelectionCallback(0, roundIndex, sessionId, playerId, scope, container)
            // Counts how many answers name each targetId and skips answers whose targetId is null,
            // so targets [a, b, a, null] give {a=2, b=1}.
            val votes = LinkedHashMap<String, Int>()
            for (answer in answers) {
                val targetId = answer.targetId
                if (targetId != null) {
                    votes[targetId] = (votes[targetId] ?: 0) + 1
                }
            }
            // The highest count feeds the row items, and it is 0 when no answer has a target.
            val maxVotes = votes.values.maxOrNull() ?: 0
            // Players are reordered by their votes only once results are shown, looked up by each
            // pair's first value. Because sortedByDescending is stable, tied players keep their
            // order from players.
            val ranked = if (showResults) players.sortedByDescending { votes[it.first] ?: 0 } else players
            items(ranked.size, span = { GridItemSpan(1) }) { index ->
                PlayerRowItem(ranked, votes, showResults, maxVotes, myTargetId ?: "", canVote, onSelect)(this, index)
            }
        }
        GameType.NEVER_EVER -> {
            val myChoice = myAnswer?.choice
            val canChoose = canAnswer && !showResults
            val onSelect = SelectionCallback(1, roundIndex, sessionId, playerId, scope, container)
            // Before results, the grid shows this player's own choice and the selector. After
            // results, a section built from every answer takes its place.
            if (!showResults) {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    DareItemContent(myChoice ?: "", canChoose, onSelect)(this)
                }
            } else {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    DareSectionContent(1, players, answers).Content()
                }
            }
        }
        else -> {
        }
    }
}
