/*
 * Renders the two kinds of pending request on the activity screen with one shared row layout. Each
 * public composable only picks the leading picture and the two lines of text, then passes them
 * with the caller's callbacks to the private ActivityRow, so both kinds look and behave alike.
 * Nothing is stored here; accepting or declining is whatever the passed lambdas do.
 */
package app.camera.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.Avatar
import app.components.surfaceCard
import app.theme.AppColors
import app.ui.group.IconLabelButton
import com.vallazo.app.data.model.FriendRequest
import com.vallazo.app.data.model.GroupInvite

/** A friend request on the activity screen: who sent it, Accept and Decline. */
@Composable
fun showFriendRequest(request: FriendRequest, onAccept: () -> Unit, onDecline: () -> Unit) {
    // The sender's name is both the row title and the source of the fallback letter when there is
    // no photo.
    ActivityRow({ Avatar(request.fromPhotoURL, request.fromName, 44.dp) }, request.fromName, "wants to be friends", onAccept, onDecline)
}

/** A group invite on the activity screen: the group, who sent it, Accept and Decline. */
@Composable
fun groupInviteRow(invite: GroupInvite, onAccept: () -> Unit, onDecline: () -> Unit) {
    // The emoji sits in a 44 dp box like the avatar, and wrapContentSize centres the 28 sp glyph
    // inside it, so both row kinds line up.
    ActivityRow(
        { Text(invite.groupEmoji, Modifier.size(44.dp).wrapContentSize(), fontSize = 28.sp) },
        invite.groupName, "${invite.fromName} invited you", onAccept, onDecline
    )
}

@Composable
private fun ActivityRow(
    leading: @Composable () -> Unit,
    title: String,
    subtitle: String,
    onAccept: () -> Unit,
    onDecline: () -> Unit,
) {
    // The card is applied before the padding, so the 12 dp lands inside the card.
    Row(Modifier.fillMaxWidth().surfaceCard(16.dp).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        leading()
        // weight(1f) gives the text all the width the picture and buttons leave, which pushes the
        // buttons to the end of the row.
        Column(Modifier.padding(horizontal = 12.dp).weight(1f)) {
            Text(title, color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
            Text(subtitle, color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
        }
        TextButton(onClick = onDecline) { Text("Decline", color = AppColors.textMuted) }
        IconLabelButton("Accept", Icons.Filled.Check, onAccept)
    }
}
