/*
 * Shows a header for a list of dares with its item count. Kind 0 gives a centred muted line such
 * as "12 dares in the pool", and any other kind gives a section title.
 */
package app.game.actions

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppColors
import app.ui.group.SectionTitle

class PoolHeaderLambda(
    val kind: Int,
    val items: List<*>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Any kind other than 0, not only 1, takes the section-title branch.
        if (kind == 0) {
            Text(
                text = "${items.size} dares in the pool",
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.textMuted,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        } else {
            // With 3 items the title reads "In this group · 3".
            SectionTitle(
                text = "In this group · ${items.size}",
            )
        }
    }
}
