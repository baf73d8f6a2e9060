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
import app.theme.AppColors
import com.vallazo.app.data.model.GameSession
import com.vallazo.app.data.model.GameType
import com.vallazo.app.data.model.PartyGroup
import kotlinx.coroutines.CoroutineScope

// kind 0: lobby creation item (the group dropdown menu is GroupScreenKt's GroupDetailScreen menu)
class LobbyContentLambda private constructor(
    val kind: Int,
    val group: PartyGroup,
    val onCreated: ((GameSession) -> Unit)?,
    val error: MutableState<String?>?,
    val loading: MutableState<Boolean>?,
    val selectedGameType: MutableState<GameType>?,
    val spicy: MutableState<Boolean>?,
    val scope: CoroutineScope?,
    val container: AppContainer?,
) {

    /**
     * Lobby-creation form (kind 0).
     */
    constructor(
        error: MutableState<String?>,
        loading: MutableState<Boolean>,
        selectedGameType: MutableState<GameType>,
        spicy: MutableState<Boolean>,
        onCreated: (GameSession) -> Unit,
        group: PartyGroup,
        scope: CoroutineScope,
        container: AppContainer,
    ) : this(
        0, group, onCreated, error, loading, selectedGameType, spicy, scope, container,
    )

    @Composable
    operator fun invoke(scope: Any) {
        // The branch dereferences only the fields its own constructor fills.
        when (kind) {
            0 -> {
                val text = error!!.value
                // A null title means no message is shown above the button. Only the spacer and the
                // button are drawn.
                if (text != null) {
                    Text(
                        text = text,
                        modifier = Modifier.padding(vertical = 6.dp),
                        color = AppColors.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Spacer(Modifier.height(4.dp))
                // loading true marks a creation in progress. The label switches to
                // "Creating…" and the button is disabled until the flag is cleared.
                val label = if (loading!!.value) "Creating…" else "Create lobby " + selectedGameType!!.value.emoji
                // The action is rebuilt only when container, group, scope or onCreated change.
                // The state holders are not keys, so replacing one of them keeps the old action.
                val onClick = remember(container, group, this.scope, onCreated) {
                    AuthSubmitAction(
                        loading,
                        error,
                        selectedGameType!!,
                        spicy!!,
                        onCreated!!,
                        group,
                        this.scope!!,
                        container!!,
                    )
                }
                PrimaryButton(
                    label,
                    enabled = !loading.value,
                    onClick = { onClick.invoke() },
                )
            }
        }
    }
}
