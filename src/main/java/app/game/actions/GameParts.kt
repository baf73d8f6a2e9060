package app.game.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.components.PrimaryButton
import app.di.AppContainer
import app.init.DeferredActionRunner
import app.theme.AppColors
import app.ui.game.SelectableCard
import com.vallazo.app.data.model.GameDare
import com.vallazo.app.data.model.GameSession
import kotlinx.coroutines.CoroutineScope
import kotlin.random.Random

/** The lobby form's chill / spicy choice; [spicy] is what CreateGameSession stores. */
@Composable
fun LazyItemScope.HeaderItem(spicy: MutableState<Boolean>) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Column(Modifier.weight(1f)) {
            SelectableCard("😇 Chill", "Fun for everyone", !spicy.value, true) { spicy.value = false }
        }
        Column(Modifier.weight(1f)) {
            SelectableCard("🌶️ Spicy", "Adds the daring prompts", spicy.value, true) { spicy.value = true }
        }
    }
}

/** A titled list of the names in [items] ((id, name) pairs); "—" when it is empty. */
@Composable
fun ListSection(title: String, items: List<Pair<String, *>>, color: Color) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(title, color = color, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
        Text(
            if (items.isEmpty()) "—" else items.joinToString(", ") { it.second.toString() },
            color = AppColors.textPrimary,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Deals one dare of the pool to each player, never a player's own dare when another is left, in
 * an order drawn from the session's seed, then starts the first dare. Failures are ignored.
 */
suspend fun CoroutineScope.DealDaresToPlayersAction(container: AppContainer, session: GameSession, dares: List<GameDare>) {
    val gameId = session.id ?: return
    val random = Random(session.deckSeed)
    val pool = dares.filter { it.id != null }.shuffled(random).toMutableList()
    val hands = ArrayList<Pair<GameDare, String>>()
    for (player in session.playerIds.shuffled(random)) {
        val dare = pool.firstOrNull { it.authorId != player } ?: pool.firstOrNull() ?: break
        pool.remove(dare)
        hands.add(dare to player)
    }
    // A player left with their own dare swaps with someone for whom both dares are foreign.
    for (i in hands.indices) {
        if (hands[i].first.authorId != hands[i].second) continue
        val j = hands.indices.firstOrNull { j ->
            hands[j].first.authorId != hands[i].second && hands[i].first.authorId != hands[j].second
        } ?: continue
        val mine = hands[i].first
        hands[i] = hands[j].first to hands[i].second
        hands[j] = mine to hands[j].second
    }
    val dealt = ArrayList(hands.mapIndexed { order, (dare, player) -> Triple(dare.id!!, player, order) })
    runCatching {
        container.firestore.saveDares(gameId, dealt)
        AdvanceRound(true, session, dealt.map { it.second }, container, gameId)
    }
}

/** The dealt player's answer to their dare: done or pass; either moves the game on. */
@Composable
fun DareItemView(
    onDareResolved: () -> Unit,
    dare: GameDare,
    scope: CoroutineScope,
    sessionId: String,
    container: AppContainer,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        PrimaryButton("Done ✅", Modifier.weight(1f)) {
            DeferredActionRunner(onDareResolved, dare, scope, sessionId, container).invoke()
        }
        PrimaryButton("Pass", Modifier.weight(1f), secondary = true) {
            DareAction(scope, container, sessionId, dare, 1).invoke()
            onDareResolved()
        }
    }
}
