/*
 * Renders one of three Compose blocks for a list item: a dare card, a finale header with the
 * winner, or a pair of answer chips. Each secondary constructor stores a kind number and packs its
 * arguments into the untyped fields flag, subject and data. invoke then reads kind and casts those
 * fields back, so the layout each constructor uses must match the casts in its branch. The scope
 * argument is never read, and invoke must be called from composable code.
 */
package app.game.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vallazo.app.data.model.GameDare
import com.vallazo.app.data.model.GameSession
import com.vallazo.app.data.model.GameType
import app.components.surfaceCard
import app.theme.AppColors
import app.ui.game.Chip

/**
 * List item content: 0 → the current dare card, 1 → the finale summary header,
 * 2 → the "I have" / "Never" answer chips.
 */
class DareItemContent private constructor(
    private val kind: Int,
    private val flag: Boolean,
    private val subject: Any?,
    private val data: Any?,
) {

    /** dare card: [flag]=isMine, [subject]=name, [data]=dare. */
    constructor(isMine: Boolean, name: String, dare: GameDare) : this(0, isMine, name, dare)

    /** finale header: [flag]=showScores, [subject]=session, [data]=ranked (name, score) pairs. */
    constructor(session: GameSession, ranked: List<Pair<String, Int>>, showScores: Boolean) : this(1, showScores, session, ranked)

    /** answer chips: [subject]=current answer, [flag]=passed to both chips, [data]=answer handler. */
    constructor(choice: String, enabled: Boolean, onAnswer: (String) -> Unit) : this(2, enabled, choice, onAnswer)

    /**
     * The suppression covers the generic casts in branches 1 and 2. At runtime these check only
     * List and the function type, so a list with wrong element types fails when a pair is read,
     * not at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any) {
        // Only the constructors set kind, to 0, 1 or 2. Any value other than 0 or 1 falls through
        // to the chips branch.
        when (kind) {
            0 -> {
                // These casts mirror the dare-card constructor: subject holds the name and data
                // holds the GameDare.
                val name = subject as String
                val isMine = flag
                val dare = data as GameDare
                Column(
                    modifier = Modifier.fillMaxWidth().surfaceCard(24.dp).padding(horizontal = 20.dp, vertical = 36.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The name is shown only when the dare is not the viewer's. For example, "ana"
                    // becomes "ANA'S TURN".
                    Text(
                        text = if (isMine) "YOUR DARE \uD83D\uDE05" else "${name.uppercase()}'S TURN",
                        color = AppColors.accent,
                        fontWeight = FontWeight.ExtraBold,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    Text(
                        text = dare.text,
                        modifier = Modifier.padding(top = 12.dp),
                        color = AppColors.textPrimary,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    // A null outcome shows no result line. Exactly "done" gets the done label in
                    // the accent colour, and any other non-null value gets the passed label in the
                    // secondary colour.
                    val outcome = dare.outcome
                    if (outcome != null) {
                        Text(
                            text = if (outcome == "done") "Done ✅" else "Passed \uD83D\uDE05",
                            modifier = Modifier.padding(top = 12.dp),
                            color = if (outcome == "done") AppColors.accent else AppColors.secondary,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleSmall,
                        )
                    }
                }
            }
            1 -> {
                val session = subject as GameSession
                // The list elements are not checked here. A wrong element type fails at
                // winner.second.
                val ranked = data as List<Pair<String, Int>>
                val showScores = flag
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text("\uD83C\uDFC1", fontSize = 56.sp)
                    Text(
                        text = session.type.title,
                        color = AppColors.textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                    // The winner is simply the first pair, so the caller's list order decides who
                    // is named, because nothing here sorts by score.
                    val winner = ranked.firstOrNull()
                    // A winner line needs a top score above zero. With showScores true and an empty
                    // list or all scores at zero, neither this line nor the wrap line appears.
                    if (showScores && winner != null && winner.second > 0) {
                        Text(
                            text = when (session.type) {
                                // Only these two game types have their own wording. Every other
                                // type falls to the else line.
                                GameType.NEVER_EVER -> "\uD83D\uDE4A ${winner.first} — most confessions"
                                GameType.DARES -> "\uD83D\uDE08 ${winner.first} — dare champion"
                                else -> "\uD83D\uDC51 ${winner.first} takes the crown"
                            },
                            color = AppColors.accent,
                            style = MaterialTheme.typography.titleSmall,
                        )
                    } else if (!showScores) {
                        // This line depends only on showScores being false. The ranked list is not
                        // looked at in this case.
                        Text(
                            text = "That's a wrap \uD83C\uDCCF",
                            color = AppColors.accent,
                            style = MaterialTheme.typography.titleSmall,
                        )
                    }
                    // The trailing spacer is always added, even when neither the winner line nor
                    // the wrap line appears.
                    Spacer(Modifier.height(8.dp))
                }
            }
            else -> {
                val choice = subject as String
                // This cast mirrors the chips constructor, where data holds the answer handler and
                // subject holds the current choice.
                val onAnswer = data as (String) -> Unit
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Selection comes from comparing choice with "have" or "never"; any other value
                    // leaves both chips unselected. The same flag goes to both chips.
                    Chip("\uD83D\uDE4B", "I have", choice == "have", flag) { HintAction(onAnswer, 0).invoke() }
                    Chip("\uD83D\uDE07", "Never", choice == "never", flag) { HintAction(onAnswer, 1).invoke() }
                }
            }
        }
    }
}
