/*
 * Draws one player cell of a lazy grid for a game session: an avatar with a crown for the host,
 * the player's name, and for non-hosts an optional Remove link that deletes them from the game in
 * Firestore. Each cell is picked by index from the list of (id, name) pairs. The session, scope
 * and remove flag are shared by every cell this instance draws.
 */
package app.game.actions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import app.components.Avatar
import app.di.AppContainer
import app.theme.AppColors
import com.vallazo.app.data.model.GameSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PlayerRowContent(
    private val session: GameSession,
    private val scope: CoroutineScope,
    private val sessionId: String,
    private val players: List<Pair<String, String>>,
    private val container: AppContainer,
    private val showRemove: Boolean
) {
    @Composable
    operator fun invoke(item: LazyGridItemScope, index: Int) {
        // An index outside players throws IndexOutOfBoundsException.
        val (playerId, name) = players[index]
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box {
                // Avatar gets null as its first argument, plus the name and a 56 dp size.
                Avatar(null, name, 56.dp)
                // Crown marks the session host
                if (playerId == session.hostId) {
                    Text("👑", modifier = Modifier.align(Alignment.TopEnd), fontSize = 18.sp)
                }
            }
            Text(
                name,
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.textSecondary,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
            // The host never gets a Remove link, even when showRemove is true.
            if (showRemove && playerId != session.hostId) {
                Text(
                    "Remove",
                    color = AppColors.error,
                    style = MaterialTheme.typography.labelSmall,
                    modifier = Modifier.clickable {
                        // The removal is launched in the caller's scope, and no errors are caught
                        // here.
                        scope.launch {
                            container.firestore.removePlayerFromGame(sessionId, playerId)
                        }
                    }
                )
            }
        }
    }
}
