/*
 * Draws the centred header of a game lobby: the game type's emoji, title and blurb, then a muted
 * line with the spicy or chill mode, the player count and the host's name.
 */
package sessions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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
import app.theme.AppColors
import com.vallazo.app.data.model.GameSession

/** The lobby's header: the game, its blurb and how many are in. */
@Composable
fun SessionHeader(session: GameSession) {
    val type = session.type
    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The emoji is sized in sp, so it scales with the user's font setting.
        Text(type.emoji, fontSize = 48.sp)
        Text(type.title, color = AppColors.textPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
        Text(
            type.blurb,
            modifier = Modifier.padding(top = 4.dp),
            color = AppColors.textSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The count is the size of playerIds, so a spicy session with three ids reads "🌶️ Spicy ·
        // 3 in · hosted by" followed by the host name.
        Text(
            "${if (session.isSpicy) "🌶️ Spicy" else "😇 Chill"} · ${session.playerIds.size} in · hosted by ${session.hostName}",
            modifier = Modifier.padding(top = 6.dp),
            color = AppColors.textMuted,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}
