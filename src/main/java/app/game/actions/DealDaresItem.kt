/*
 * Renders the button that deals the collected dares to the players. When dealing isn't allowed
 * yet, the label shows how many dares are needed, which is the number of player ids in the
 * session.
 */
package app.game.actions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.components.PrimaryButton
import app.di.AppContainer
import com.vallazo.app.data.model.GameDare
import com.vallazo.app.data.model.GameSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun LazyItemScope.DealDaresItem(
    session: GameSession,
    canDeal: Boolean,
    dealt: MutableState<Boolean>,
    dares: List<GameDare>,
    scope: CoroutineScope,
    container: AppContainer
) {
    // dealt is set before the deal is launched, so the button disables at once and a second tap
    // cannot start another deal. This code never sets it back to false.
    PrimaryButton(
        text = if (canDeal) "Deal the dares \uD83C\uDFB2" else "Need ${session.playerIds.size} dares to deal",
        onClick = {
            dealt.value = true
            scope.launch {
                DealDaresToPlayersAction(container, session, dares)
            }
        },
        enabled = canDeal && !dealt.value
    )
}
