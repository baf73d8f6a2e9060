/*
 * Renders one cell picked by the integer kind, casting its two untyped inputs to the types that
 * kind expects. Kind 0 reads a GameSession and a list and shows a one-based progress line. Kind 1
 * reads player pairs and answers and shows them in two titled groups. Passing inputs of the wrong
 * types for a kind fails with a cast exception during composition.
 */
package app.game.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import com.vallazo.app.data.model.GameAnswer
import com.vallazo.app.data.model.GameSession

/**
 * Renders one of two cells, picked by [kind]:
 *
 * * `0` – the "Dare N of M" progress line.
 * * `1` – splits the players into "I have" and "Never" groups by their answers.
 */
class DareSectionContent(
    private val kind: Int,
    private val subject: Any,
    private val list: Any,
) {
    @Composable
    fun Content() {
        // A kind other than 0 or 1 matches no branch, so nothing is drawn.
        when (kind) {
            0 -> {
                val session = subject as GameSession
                val queue = list as List<*>
                // roundIndex is zero-based and the total is the queue size. For example,
                // roundIndex 2 with 5 dares shows "Dare 3 of 5".
                Text(
                    text = "Dare ${session.roundIndex + 1} of ${queue.size}",
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.textMuted,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelMedium,
                )
            }

            1 -> {
                val players = subject as List<Pair<String, *>>
                val answers = list as List<GameAnswer>
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // A player counts here when any answer has a uid equal to the pair's first
                    // element and a choice of exactly "have". Every answer is scanned for each
                    // player.
                    val haveReplies = players.filter { player ->
                        answers.any { it.uid == player.first && it.choice == "have" }
                    }
                    ListSection(
                        title = "\uD83D\uDE4B I have",
                        items = haveReplies,
                        color = AppColors.accent,
                    )

                    // Players with no answer, or with any other choice string, appear in neither
                    // group. A player with both a "have" and a "never" answer appears in both.
                    val neverReplies = players.filter { player ->
                        answers.any { it.uid == player.first && it.choice == "never" }
                    }
                    ListSection(
                        title = "\uD83D\uDE07 Never",
                        items = neverReplies,
                        color = AppColors.secondary,
                    )
                }
            }
        }
    }
}
