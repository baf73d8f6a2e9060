/*
 * Holds the shared label content for cancel buttons, drawn in the muted text colour.
 */
package app.actions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppColors

val CancelButtonContent: @Composable RowScope.() -> Unit = {
    Text("Cancel", color = AppColors.textMuted)
}
