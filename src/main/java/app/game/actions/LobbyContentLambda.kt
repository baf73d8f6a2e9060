package app.game.actions

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.components.PrimaryButton
import app.di.AppContainer
import app.init.AuthSubmitAction
import app.theme.AppColors.error as MessageTextColor
import com.vallazo.app.data.model.GameSession
import com.vallazo.app.data.model.GameType
import com.vallazo.app.data.model.PartyGroup
import kotlinx.coroutines.CoroutineScope

// kind 0: lobby creation item (the group dropdown menu is GroupScreenKt's GroupDetailScreen menu)
class LobbyContentLambda private constructor(
    val kind: Int,
    val group: PartyGroup,
    val onSelected: ((GameSession) -> Unit)?,
    val titleState: MutableState<String?>?,
    val enabledState: MutableState<Boolean>?,
    val gameTypeState: MutableState<GameType>?,
    val hostState: MutableState<Boolean>?,
    val scope: CoroutineScope?,
    val repository: AppContainer?,
) {

    /**
     * Lobby-creation form (kind 0).
     */
    constructor(
        titleState: MutableState<String?>,
        enabledState: MutableState<Boolean>,
        gameTypeState: MutableState<GameType>,
        hostState: MutableState<Boolean>,
        onSelected: (GameSession) -> Unit,
        group: PartyGroup,
        scope: CoroutineScope,
        repository: AppContainer,
    ) : this(
        0, group, onSelected, titleState, enabledState, gameTypeState, hostState, scope, repository,
    )

    @Composable
    operator fun invoke(scope: Any) {
        // The branch dereferences only the fields its own constructor fills.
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
                    AuthSubmitAction(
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
                PrimaryButton(
                    label,
                    enabled = !enabledState.value,
                    onClick = { onClick.invoke() },
                )
            }
        }
    }
}
