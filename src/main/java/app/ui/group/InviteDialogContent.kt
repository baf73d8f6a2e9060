/*
 * Renders one of four fixed pieces of dialog and list text, chosen by an integer variant: a
 * danger-coloured Leave label, a Cancel label, a section title for inviting friends, and a muted
 * caption for when there is no one to invite. The companion holds one shared instance per variant.
 */
package app.ui.group

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

class InviteDialogContent(private val variant: Int) {
    @Composable
    operator fun invoke() = when (variant) {
        0 -> {
            Text("Leave", color = AppColors.Danger)
        }

        1 -> {
            Text("Cancel")
        }

        2 -> {
            SectionTitle("Invite your friends")
        }

        else -> {
            Text(
                "All your friends are already here, or you haven't added friends yet.",
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                color = AppColors.TextMuted,
                style = MaterialTheme.typography.caption,
            )
        }
    }

    companion object {
        val leaveButton = InviteDialogContent(0)
        val cancelButton = InviteDialogContent(1)
        val inviteItem = InviteDialogContent(2)
        val emptyFriendsItem = InviteDialogContent(3)
    }
}
