/*
 * Fills a LazyList with the lobby's game-type picker: one selectable row per GameType, then a
 * header item tied to the spicy flag, then the item built by LobbyContentLambda. The selection and
 * spicy states are shared by reference with that lobby item, so changes made by the rows are
 * visible to it.
 */
package app.game.actions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.di.AppContainer
import com.vallazo.app.data.model.GameSession
import com.vallazo.app.data.model.GameType
import com.vallazo.app.data.model.PartyGroup
import kotlinx.coroutines.CoroutineScope

/**
 * It is implemented as the function type (LazyListScope) -> Unit, so an instance can be passed
 * wherever a lazy list content lambda is expected.
 */
internal class GameTypeListContent(
    private val selectedGameType: MutableState<GameType>,
    private val spicy: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val loading: MutableState<Boolean>,
    private val onCreated: (GameSession) -> Unit,
    private val group: PartyGroup,
    private val scope: CoroutineScope,
    private val container: AppContainer
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        listScope.items(GameType.entries) { type ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { selectedGameType.value = type }
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onClick is null, so the RadioButton takes no clicks of its own, and the row's
                // clickable sets the selection instead.
                RadioButton(selected = selectedGameType.value == type, onClick = null)
                Column {
                    Text(type.title, style = MaterialTheme.typography.titleSmall)
                    Text(type.blurb, style = MaterialTheme.typography.bodySmall, color = Color.Gray)
                }
            }
        }
        listScope.item { HeaderItem(spicy) }
        // The lobby lambda is built once per invoke call, outside the item block, and is then
        // called with that item's scope.
        val lobby = LobbyContentLambda(
                error, loading, selectedGameType, spicy,
                onCreated, group, scope, container
            )
        listScope.item { lobby(this) }
    }
}
