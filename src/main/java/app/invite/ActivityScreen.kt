package app.invite

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.camera.ui.groupInviteRow
import app.firestore.listeners.FirestoreRepository
import app.theme.AppColors
import app.theme.ScreenFrame
import com.vallazo.app.TniteApp
import com.vallazo.app.data.model.FriendRequest
import com.vallazo.app.data.model.GroupInvite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/** The activity screen: the group invites and friend requests sent to the signed-in user. */
@Composable
fun ActivityScreen(onBack: () -> Unit) {
    val container = TniteApp.container
    val scope = rememberCoroutineScope()
    val userId = container.session.currentUid() ?: ""
    val invites = remember { mutableStateListOf<GroupInvite>() }
    val requests = remember { mutableStateOf<List<FriendRequest>>(emptyList()) }
    // A failed read leaves that list empty.
    LaunchedEffect(userId) {
        invites.addAll(runCatching { container.firestore.getGroupInvitesTo(userId) }.getOrDefault(emptyList()))
        requests.value = runCatching { container.firestore.getFriendRequestsTo(userId) }.getOrDefault(emptyList())
    }
    ScreenFrame {
        ActivityContent(onBack, invites, requests.value, userId, scope, container.firestore, requests)
    }
}

// Group invite rows with accept and decline actions; an invite leaves the list once its call has
// returned.
internal fun LazyListScope.groupInviteItems(
    invites: MutableList<GroupInvite>,
    userId: String,
    scope: CoroutineScope,
    firestore: FirestoreRepository,
) {
    items(invites.toList(), key = { "${it.groupId}_${it.toId}" }) { invite ->
        groupInviteRow(
            invite,
            { scope.launch { firestore.acceptGroupInvite(invite, userId); invites.remove(invite) } },
            { scope.launch { firestore.declineGroupInvite(invite); invites.remove(invite) } },
        )
    }
}

/** A centred emoji, title and line of text for a list with nothing in it. */
@Composable
fun EmptyState(emoji: String, title: String, text: String) {
    Column(
        Modifier.fillMaxSize().padding(40.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(emoji, fontSize = 52.sp)
        Text(title, color = AppColors.textPrimary, style = MaterialTheme.typography.titleMedium)
        Text(
            text,
            Modifier.padding(top = 6.dp),
            color = AppColors.textSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

suspend fun FirestoreRepository.getGroupInvitesTo(userId: String): List<GroupInvite> =
    groupInvitesCollection.whereEqualTo("toId", userId).get().await()
        .documents.mapNotNull { runCatching { it.toObject(GroupInvite::class.java) }.getOrNull() }

suspend fun FirestoreRepository.getFriendRequestsTo(userId: String): List<FriendRequest> =
    friendRequestsCollection.whereEqualTo("toId", userId).get().await()
        .documents.mapNotNull { runCatching { it.toObject(FriendRequest::class.java) }.getOrNull() }

// The request and invite keys are the ones FirestoreRepository writes them under.
suspend fun FirestoreRepository.declineFriendRequest(request: FriendRequest) {
    friendRequestsCollection.document("${request.fromId}_${request.toId}").delete().await()
}

suspend fun FirestoreRepository.declineGroupInvite(invite: GroupInvite) {
    groupInvitesCollection.document("${invite.groupId}_${invite.toId}").delete().await()
}
