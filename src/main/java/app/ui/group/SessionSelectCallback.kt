/*
 * Turns a picked GameSession into a GameSessionAction for the group carried by the source action,
 * and stores it in the shared action state.
 */
package app.ui.group

import androidx.compose.runtime.MutableState
import com.vallazo.app.data.model.GameSession

class SessionSelectCallback(
    private val source: GroupAction,
    private val state: MutableState<GroupAction?>,
    private val mode: Int,
) : (GameSession) -> Unit {
    override fun invoke(session: GameSession) {
        // Mode 0 expects a DetailAction source and any other mode expects a GameStartAction; a
        // source of another type makes the cast throw ClassCastException.
        when (mode) {
            0 -> {
                state.value = GameSessionAction((source as DetailAction).group, session)
            }

            else -> {
                state.value = GameSessionAction((source as GameStartAction).group, session)
            }
        }
    }
}
