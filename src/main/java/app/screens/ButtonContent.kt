/*
 * Holds reusable label content for buttons, each a composable with a fixed word and a color from
 * AppColors.
 */
package app.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppColors

// Text button labels.
object ButtonContent {
    /**
     * Typed as RowScope lambdas so each can be passed directly as the content slot of a button.
     */
    val OK: @Composable RowScope.() -> Unit = {
        Text("OK", color = AppColors.accent)
    }

    val Cancel: @Composable RowScope.() -> Unit = {
        Text("Cancel", color = AppColors.secondary)
    }

    val Retake: @Composable RowScope.() -> Unit = {
        Text("Retake", color = AppColors.secondary)
    }
}
