/*
 * Builds a round header in a lazy grid cell from the session type's lead-in and a prompt text,
 * showing the round number counted from one.
 */
package app.game.actions

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.di.AppContainer
import app.ui.game.RoundHeader
import com.vallazo.app.data.model.GameSession

class LeadInTextItem(
    private val index: Int,
    private val session: GameSession,
    private val container: AppContainer,
    private val text: String
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        // index is zero-based, so index 0 shows as round 1.
        val round = index + 1
        val leadIn = session.type.leadIn
        // Drop a trailing ellipsis so the lead-in and the prompt read as one sentence.
        var prompt = text.trim()
        // Each suffix is tried in turn and removed at most once, so "Dare..." becomes "Dare".
        for (suffix in listOf("\u2026", "...")) {
            if (prompt.endsWith(suffix, false)) {
                prompt = prompt.removeSuffix(suffix)
            }
        }
        // Trimmed again to drop any space that came before the removed ellipsis.
        RoundHeader(round, leadIn, prompt.trim())
    }
}
