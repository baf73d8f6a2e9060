package app.game.actions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.components.surfaceCard
import app.theme.AppColors
import com.vallazo.app.data.model.GameSession

/**
 * Card shown once the player's dares are submitted. Only its subtitle changes with isHost.
 */
internal class WaitingHeaderContent(
    private val isHost: Boolean,
    private val session: GameSession
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Column(
            modifier = Modifier.fillMaxWidth().surfaceCard(20.dp).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("✅ Your dares are in", style = MaterialTheme.typography.titleMedium, color = AppColors.success)
            // When isHost is true it prompts the dealer. Otherwise it names session.hostName as
            // the one who will deal the deck.
            Text(
                if (isHost) "Deal them out when everyone's ready." else "Waiting for ${session.hostName} to deal the deck…",
                style = MaterialTheme.typography.bodyMedium,
                color = AppColors.textSecondary,
                textAlign = TextAlign.Center
            )
        }
    }
}
