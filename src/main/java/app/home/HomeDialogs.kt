package app.home

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.theme.AppColors

/** Shown when someone without a group tries to post: "Browse groups" runs [onConfirm]. */
@Composable
fun JoinGroupDialog(onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onConfirm,
        confirmButton = { TextButton(onClick = onConfirm, content = { TextButtonContent.BrowseGroupsButton(this) }) },
        title = { ScreenContent.JoinGroupHint() },
        text = { ScreenContent.SharePhotosNotice() },
        containerColor = AppColors.surface,
    )
}

/** Asks before leaving; "Leave" runs [onConfirm]. */
@Composable
fun LeaveGroupDialog(onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = {},
        confirmButton = { TextButton(onClick = onConfirm) { Text("Leave", color = AppColors.error) } },
        title = { Text("Leave group?") },
        containerColor = AppColors.surface,
    )
}
