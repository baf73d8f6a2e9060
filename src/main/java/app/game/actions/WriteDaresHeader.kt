/*
 * Shows the fixed, centred heading at the top of the dare-writing list: a large emoji, a title,
 * and a line saying that dares are anonymous and dealt to someone else.
 */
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/**
 * An object, because the header holds no state; the list builder calls it as
 * WriteDaresHeader(this) from a lazy item.
 */
object WriteDaresHeader {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // fillMaxWidth gives the column the full width of the list, so the horizontal centring
        // places every text in the middle.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "\ud83d\udcdd",
                fontSize = 52.sp
            )
            Text(
                text = "Write your dares",
                color = AppColors.textPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )
            // Centred text matters here because this sentence can wrap onto several lines, and the
            // 4 dp top padding keeps it apart from the title.
            Text(
                text = "Keep them fun and doable. They're anonymous \u2014 the deck deals them to someone else.",
                modifier = Modifier.padding(top = 4.dp),
                color = AppColors.textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
