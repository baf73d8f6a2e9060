package app.game.actions

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.unit.dp
import app.AppContainer
import app.feed.ChainedAction
import app.feed.OpenDialogAction
import app.ui.components.UiHelpers
import app.ui.group.GroupLabelLambda
import app.ui.group.GroupMenuLabels
import app.ui.menu.MenuItemAction
import app.ui.theme.MessageTextColor
import com.vallazo.app.data.model.GameType
import com.vallazo.app.data.model.PartyGroup
import kotlinx.coroutines.CoroutineScope

// kind 0: lobby creation item, any other kind: group dropdown menu content
class LobbyContentLambda private constructor(
    val kind: Int,
    val group: PartyGroup,
    val onSelected: ((String) -> Unit)?,
    val titleState: MutableState<String?>?,
    val enabledState: MutableState<Boolean>?,
    val gameTypeState: MutableState<GameType>?,
    val hostState: MutableState<*>?,
    val scope: CoroutineScope?,
    val repository: AppContainer?,
    val onEditGroup: (() -> Unit)?,
    val onViewMembers: (() -> Unit)?,
    val onViewHistory: (() -> Unit)?,
    val context: Context?,
    val clipboard: ClipboardManager?,
    val menuExpanded: MutableState<Boolean>?,
    val dialogState: MutableState<Boolean>?,
) : @Composable (Any) -> Unit {

    /**
     * Lobby-creation form (kind 0). The group-menu fields stay null.
     */
    constructor(
        titleState: MutableState<String?>,
        enabledState: MutableState<Boolean>,
        gameTypeState: MutableState<GameType>,
        hostState: MutableState<*>,
        onSelected: (String) -> Unit,
        group: PartyGroup,
        scope: CoroutineScope,
        repository: AppContainer,
    ) : this(
        0, group, onSelected, titleState, enabledState, gameTypeState, hostState, scope, repository,
        null, null, null, null, null, null, null,
    )

    /**
     * Group dropdown menu (kind 1). The lobby-creation fields stay null.
     */
    constructor(
        onEditGroup: () -> Unit,
        onViewMembers: () -> Unit,
        onViewHistory: () -> Unit,
        group: PartyGroup,
        context: Context,
        clipboard: ClipboardManager,
        menuExpanded: MutableState<Boolean>,
        dialogState: MutableState<Boolean>,
    ) : this(
        1, group, null, null, null, null, null, null, null,
        onEditGroup, onViewMembers, onViewHistory, context, clipboard, menuExpanded, dialogState,
    )

    @Composable
    override fun invoke(scope: Any) {
        // Each branch dereferences only the fields its own constructor fills, so a `!!` on a field
        // from the other kind would throw.
        when (kind) {
            0 -> {
                val text = titleState!!.value
                // A null title means no message is shown above the button. Only the spacer and the
                // button are drawn.
                if (text != null) {
                    Text(
                        text = text,
                        modifier = Modifier.padding(vertical = 6.dp),
                        color = MessageTextColor,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Spacer(Modifier.height(4.dp))
                // enabledState true marks a creation in progress. The label switches to
                // "Creating…" and the button is disabled until the flag is cleared.
                val label = if (enabledState!!.value) "Creating…" else "Create lobby " + gameTypeState!!.value.emoji
                // The action is rebuilt only when repository, group, scope or onSelected change.
                // The state holders are not keys, so replacing one of them keeps the old action.
                val onClick = remember(repository, group, this.scope, onSelected) {
                    ChainedAction(
                        enabledState,
                        titleState,
                        gameTypeState!!,
                        hostState!!,
                        onSelected!!,
                        group,
                        this.scope!!,
                        repository!!,
                    )
                }
                UiHelpers.primaryButton(
                    label,
                    enabled = !enabledState.value,
                    onClick = onClick,
                )
            }

            else -> {
                // These are all set by the menu constructor. Every item gets the same expanded
                // state.
                val expanded = menuExpanded!!
                val editGroup = onEditGroup!!
                val viewMembers = onViewMembers!!
                val viewHistory = onViewHistory!!
                DropdownMenuItem(
                    text = GroupMenuLabels.editGroupLabel,
                    onClick = remember(editGroup) { MenuItemAction(editGroup, expanded, 4) },
                )
                DropdownMenuItem(
                    text = GroupMenuLabels.viewMembersLabel,
                    onClick = remember(viewMembers) { MenuItemAction(viewMembers, expanded, 5) },
                )
                DropdownMenuItem(
                    text = GroupMenuLabels.viewHistoryLabel,
                    onClick = remember(viewHistory) { MenuItemAction(viewHistory, expanded, 6) },
                )
                DropdownMenuItem(
                    text = GroupMenuLabels.shareLabel,
                    onClick = remember(group, context) { GroupMenuAction(context!!, expanded, group, 4) },
                )
                DropdownMenuItem(
                    text = GroupLabelLambda(group, 0),
                    onClick = remember(clipboard, group) { GroupMenuAction(clipboard!!, group, expanded, 5) },
                )
                DropdownMenuItem(
                    text = GroupMenuLabels.dialogLabel,
                    onClick = remember { OpenDialogAction(expanded, dialogState!!, 1) },
                )
            }
        }
    }
}
