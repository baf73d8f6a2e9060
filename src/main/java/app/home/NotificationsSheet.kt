package app.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.components.Avatar
import app.di.AppContainer
import app.firestore.listeners.NotificationsSnapshotFlow
import app.theme.AppColors
import com.vallazo.app.data.model.AppNotification
import com.vallazo.app.data.model.NotificationKind
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The signed-in user's newest notifications, live. */
fun notificationsOf(container: AppContainer, uid: String): Flow<List<AppNotification>> = callbackFlow {
    NotificationsSnapshotFlow(uid, container.firestore)(this)
}

/** What a notification says, by its kind. */
fun notificationText(n: AppNotification): String = when (n.kind) {
    NotificationKind.GROUP_JOIN -> "${n.actorName} joined ${n.groupName.orEmpty()}"
    NotificationKind.GROUP_POST -> "${n.actorName} posted in ${n.groupName.orEmpty()}"
    NotificationKind.COMMENT_ON_YOUR_POST -> "${n.actorName} commented: ${n.commentText.orEmpty()}"
    NotificationKind.COMMENT_ON_REACTED_POST -> "${n.actorName} also commented: ${n.commentText.orEmpty()}"
    NotificationKind.REACTION_ON_YOUR_POST -> "${n.actorName} reacted ${n.emoji.orEmpty()} to your post"
    NotificationKind.EVENT_CREATED -> "${n.actorName} created an event in ${n.groupName.orEmpty()}"
    NotificationKind.EVENT_STARTING -> "An event in ${n.groupName.orEmpty()} is starting"
    NotificationKind.EVENT_JOIN_REQUEST -> "${n.actorName} asked to join your event"
    NotificationKind.EVENT_REQUEST_APPROVED -> "${n.actorName} let you in"
    NotificationKind.CHALLENGE_TARGETED -> "${n.actorName} challenged you"
    NotificationKind.CHALLENGE_COMPLETED -> "${n.actorName} completed a challenge"
    NotificationKind.RESULTS_IN -> "The results are in"
    NotificationKind.GAME_CREATED -> "${n.actorName} started a game in ${n.groupName.orEmpty()}"
    NotificationKind.MENTION -> "${n.actorName} mentioned you"
    NotificationKind.INVITE_REDEEMED -> "${n.actorName} joined with your invite"
    NotificationKind.UNKNOWN -> n.actorName
}

/** The notifications list; the unread ones are marked read when it opens. */
@Composable
fun NotificationsSheet(container: AppContainer, uid: String, onOpenPost: (String) -> Unit, onDismiss: () -> Unit) {
    val notifications by remember(uid) { notificationsOf(container, uid) }.collectAsState(emptyList())
    LaunchedEffect(notifications) {
        val unread = notifications.filter { !it.read }.mapNotNullTo(ArrayList()) { it.id }
        if (unread.isNotEmpty()) runCatching { container.firestore.markNotificationsRead(uid, unread) }
    }
    ModalSheetContent(onDismiss) {
        Text("Notifications", Modifier.padding(horizontal = 20.dp, vertical = 8.dp), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        if (notifications.isEmpty()) {
            Text("Nothing yet.", Modifier.padding(20.dp), color = AppColors.textMuted)
        }
        LazyColumn(Modifier.fillMaxWidth().heightIn(max = 520.dp)) {
            items(notifications, key = { it.id ?: it.hashCode().toString() }) { n ->
                Row(
                    Modifier.fillMaxWidth().clickable { n.postId?.let(onOpenPost) }.padding(horizontal = 20.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Avatar(n.actorPhotoURL, n.actorName, 40.dp)
                    Column(Modifier.weight(1f)) {
                        Text(notificationText(n), color = if (n.read) AppColors.textSecondary else AppColors.textPrimary,
                            fontWeight = if (n.read) FontWeight.Normal else FontWeight.SemiBold)
                    }
                }
            }
        }
    }
}
