/*
 * Adds a leaderboard to a lazy list: a header item, then one row per entry in the order given, so
 * entries must already be sorted with the leader first. Each row shows the player's avatar and
 * name. When showMedals is false, both the rank marker and the score are left out.
 */
package app.game.actions

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.Avatar
import app.components.surfaceCard
import app.theme.AppColors
import com.vallazo.app.data.model.GameSession

fun LazyListScope.LeaderboardContent(
    entries: List<Pair<String, Int>>,
    session: GameSession,
    showMedals: Boolean
) {
    item {
        DareItemContent(session, entries, showMedals)(this)
    }

    // rank is the list index. Indexes 0 to 2 get the three medal symbols, and the rest show their
    // 1-based position, so index 3 shows "4".
    items(entries.size) { rank ->
        val (player, score) = entries[rank]
        val medal = when (rank) {
            0 -> "\uD83E\uDD47"
            1 -> "\uD83E\uDD48"
            2 -> "\uD83E\uDD49"
            else -> "${rank + 1}"
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .surfaceCard(18.dp)
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showMedals) {
                Text(
                    text = medal,
                    fontSize = 20.sp,
                    modifier = Modifier.padding(end = 12.dp),
                )
            }
            // null is passed as the Avatar's first argument, and the player string serves as both
            // the avatar input and the displayed name.
            Avatar(null, player, 40.dp)
            // weight(1f) makes the name take all the width left in the row, which pushes the score
            // to the end.
            Text(
                text = player,
                color = AppColors.textPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall,
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f),
            )
            if (showMedals) {
                Text(
                    text = "$score",
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                    color = AppColors.gold
                )
            }
        }
    }
}
