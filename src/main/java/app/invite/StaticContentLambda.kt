/*
 * Holds TextButton label lambdas as top-level values, so each one is created once and the same
 * instance is passed on every recomposition.
 */
package app.invite

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppColors

// Single-instance TextButton labels.
internal val saveButtonLabel: @Composable RowScope.() -> Unit = {
    Text("Save", color = AppColors.accent)
}

/**
 * Shows the same text as cancelDeleteLabel but is kept as a separate value.
 */
internal val cancelSaveLabel: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}

internal val cancelDeleteLabel: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}

internal val deleteForeverLabel: @Composable RowScope.() -> Unit = {
    Text("Delete forever", color = AppColors.accent)
}
