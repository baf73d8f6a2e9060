/*
 * Defines the groups tab's route type, the list card for one group, the invite-link share and the
 * group settings screen. Apart from List, Create and Join, each route carries the PartyGroup it
 * shows, so a screen opens with its data already in hand. The settings screen only reads the group
 * it is given. Its one action, leaving, calls the API on a remembered coroutine scope and then
 * hands control back through onLeft.
 */
package app.ui.group

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.PrimaryButton
import app.components.surfaceCard
import app.theme.AppColors
import com.vallazo.app.TniteApp
import com.vallazo.app.data.model.GameSession
import com.vallazo.app.data.model.PartyGroup
import kotlinx.coroutines.launch

/** How the group page shows its photos: the feed of posts or a photo grid. */
enum class FeedState { FEED, GRID }

/** A step of the group screens' older state machine (DetailAction and its siblings). */
sealed interface GroupAction

/** Holds that machine's resting step: the groups list, with no group open. */
object InviteRepository {
    /**
     * A plain static field, so Java callers can read it. Because Idle is private, this value is
     * the only way other code can name the resting step.
     */
    @JvmField val IDLE: GroupAction = Idle

    private data object Idle : GroupAction
}

/** The screens of the groups tab, switched by [GroupsScreen]. */
sealed class GroupRoute {
    data object List : GroupRoute()
    data object Create : GroupRoute()
    data object Join : GroupRoute()
    /**
     * Detail, Members, Edit, NewGame and Compose carry the PartyGroup they show. Game also carries
     * the GameSession being played.
     */
    data class Detail(val group: PartyGroup) : GroupRoute()
    data class Members(val group: PartyGroup) : GroupRoute()
    data class Edit(val group: PartyGroup) : GroupRoute()
    data class NewGame(val group: PartyGroup) : GroupRoute()
    data class Compose(val group: PartyGroup) : GroupRoute()
    data class Game(val group: PartyGroup, val session: GameSession) : GroupRoute()
}

/** Opens the share sheet with the group's invite link. */
fun shareInviteLink(context: Context, group: PartyGroup) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    // The message quotes the group's name and ends with the URL from getInviteURL, so the
    // receiving app gets a single plain-text message.
    intent.putExtra(Intent.EXTRA_TEXT, "Join \"${group.name}\" on Glimmerly \ud83c\udf78 ${group.getInviteURL()}")
    // Wrapping the intent in a chooser with a null title makes the system share sheet appear,
    // rather than going straight to a default app.
    context.startActivity(Intent.createChooser(intent, null))
}

/** One group in the list: its emoji, name and member count. */
@Composable
fun GroupCard(group: PartyGroup, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().surfaceCard(18.dp).clickable { onClick() }.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(group.emoji, fontSize = 30.sp)
        Column(Modifier.padding(start = 14.dp)) {
            Text(group.name, color = AppColors.textPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            // The count is taken from memberIds. One id reads "1 member", and 0 or 3 ids read "0
            // members" or "3 members".
            Text(
                if (group.memberIds.size == 1) "1 member" else "${group.memberIds.size} members",
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/** The group's settings: its name, emoji and code, and leaving it. */
@Composable
fun EditGroupScreen(group: PartyGroup, onBack: () -> Unit, onLeft: () -> Unit) {
    val scope = rememberCoroutineScope()
    val container = TniteApp.container
    // Turns the Leave button into its loading state once tapped. Nothing in this composable sets
    // it back to false.
    var leaving by remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxSize().statusBarsPadding().padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TopBar("Edit group", onBack)
        Spacer(Modifier.padding(16.dp))
        Text(group.emoji, fontSize = 56.sp)
        Text(group.name, color = AppColors.textPrimary, fontSize = 26.sp, fontWeight = FontWeight.Bold)
        Text("Code ${group.inviteCode}", Modifier.padding(top = 8.dp), color = AppColors.textSecondary)
        // The weighted spacer takes all leftover height, which pushes the Leave button to the
        // bottom of the screen.
        Spacer(Modifier.weight(1f))
        PrimaryButton("Leave group", secondary = true, isLoading = leaving) {
            leaving = true
            scope.launch {
                // With a null group id the coroutine ends before any call, so onLeft is not
                // invoked. Otherwise onLeft runs only after leaveGroup returns for the current
                // user id.
                TniteApp.api.leaveGroup(group.id ?: return@launch, container.session.currentUid())
                onLeft()
            }
        }
    }
}
