/*
 * Draws one player's card in a voting grid: an avatar and a name, plus a crown and a vote-count
 * badge once results show. Selected and leading cards both get an accent border. A tap passes the
 * player's id to onClick through a remembered MultiActionRunnable. The leader check compares
 * against the maxVotes passed in and never works it out from votes, so the caller must keep the
 * two in step.
 */
package app.game.actions

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.MultiActionRunnable
import app.components.Avatar
import app.components.surfaceCard
import app.theme.AppColors

/**
 * Grid cell for one player; players holds (id, display name) pairs and votes is keyed by id.
 */
class PlayerRowItem(
    private val players: List<Pair<String, String>>,
    private val votes: LinkedHashMap<String, Int>,
    private val showResults: Boolean,
    private val maxVotes: Int,
    private val selectedId: String,
    private val enabled: Boolean,
    private val onClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // index must be within players, or this throws.
        val (playerId, playerName) = players[index]
        // A player missing from votes counts as 0, so gets neither crown nor badge.
        val voteCount = votes[playerId] ?: 0
        // The crown marks whoever holds the most votes.
        val isLeader = showResults && voteCount > 0 && voteCount == maxVotes
        // selectedId is compared by equality, so a value that matches no player leaves every card
        // unselected.
        val isSelected = selectedId == playerId
        // The surface card and the border share this radius, so their corners line up.
        val cornerRadius = 18.dp
        // With neither flag set, the bare Modifier adds nothing to the chain when then() applies
        // it.
        val highlight = if (!isSelected && !isLeader) {
            Modifier
        } else {
            Modifier.border(1.5.dp, AppColors.accent, RoundedCornerShape(cornerRadius))
        }
        // remember keyed on onClick and playerId reuses one runnable across recompositions and
        // builds a new one only when either key changes.
        val onTap = remember(onClick, playerId) { MultiActionRunnable(1, onClick, playerId) }
        // clickable comes before padding, so the padded area is tappable too; with enabled
        // false taps are ignored.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .surfaceCard(cornerRadius)
                .then(highlight)
                .clickable(enabled = enabled, onClick = { onTap.invoke() })
                .padding(vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This Box wraps the avatar, so the crown and the badge line up with its top-right and
            // bottom-right corners.
            Box {
                Avatar(null, playerName, 62.dp)
                // Ties crown every player who has maxVotes: with votes a=3 and b=3 and maxVotes 3,
                // both cards show the crown.
                if (isLeader) {
                    Text(
                        text = "\ud83d\udc51",
                        modifier = Modifier.align(Alignment.TopEnd),
                        fontSize = 20.sp
                    )
                }
                // The badge hides zero votes and every count until the results show.
                if (showResults && voteCount > 0) {
                    // A 24 dp accent circle at the avatar's bottom-right holds the count.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .size(24.dp)
                            .clip(CircleShape)
                            .background(AppColors.accent),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = voteCount.toString(),
                            color = AppColors.textPrimary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                    }
                }
            }
            // The name is cut to one line, and only the selected player gets the accent colour and
            // bold weight; the leader does not.
            Text(
                text = playerName,
                modifier = Modifier.padding(top = 6.dp),
                color = if (isSelected) AppColors.accent else AppColors.textSecondary,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
