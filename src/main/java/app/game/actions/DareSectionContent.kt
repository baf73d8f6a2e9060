package app.game.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vallazo.app.data.model.GameAnswer
import com.vallazo.app.data.model.GameSession

/**
 * Renders one of three cells, picked by [kind]:
 *
 * * `0` – the "Dare N of M" progress line.
 * * `1` – splits the players into "I have" and "Never" groups by their answers.
 * * anything else – the friends screen: header, then a loading indicator, an
 *   empty note or the friend list.
 */
class DareSectionContent(
    private val kind: Int,
    private val dataOrSession: Any,
    private val listOrState: Any,
) {
    @Composable
    fun Content() {
        // The meaning of both arguments depends on kind, and the casts are unchecked. Passing the
        // wrong types for a kind throws ClassCastException during composition.
        when (kind) {
            0 -> {
                val session = dataOrSession as GameSession
                val players = listOrState as List<*>
                // roundIndex is zero-based and the total is the player count. For example,
                // roundIndex 2 with 5 players shows "Dare 3 of 5".
                Text(
                    text = "Dare ${session.roundIndex + 1} of ${players.size}",
                    modifier = Modifier.fillMaxWidth(),
                    color = TextMuted,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelMedium,
                )
            }

            1 -> {
                // Generic element types are erased, so only the List itself is checked here. A
                // mismatched element fails later, when it is used.
                val players = dataOrSession as List<Pair<String, *>>
                val answers = listOrState as List<GameAnswer>
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // Players are matched by their first element against GameAnswer.uid. A player
                    // with answers of both choices appears in both groups, and one with neither
                    // choice appears in none.
                    val haveReplies = players.filter { player ->
                        answers.any { it.uid == player.first && it.choice == "have" }
                    }
                    ListSection(
                        title = "\uD83D\uDE4B I have",
                        items = haveReplies,
                        color = AccentPrimary,
                    )

                    // Only the exact choice string "never" counts, so other values are left out of
                    // both groups.
                    val neverReplies = players.filter { player ->
                        answers.any { it.uid == player.first && it.choice == "never" }
                    }
                    ListSection(
                        title = "\uD83D\uDE07 Never",
                        items = neverReplies,
                        color = AccentSecondary,
                    )
                }
            }

            else -> {
                val onBack = dataOrSession as () -> Unit
                // The value is nullable on purpose: null means still loading, and an empty list
                // means loaded with no friends.
                val friendsState = listOrState as State<List<*>?>

                Column(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .statusBarsPadding()
                            .padding(horizontal = 16.dp),
                ) {
                    SectionTitle("Friends", onBack)
                    // Reading value during composition subscribes to the state, so the screen
                    // recomposes when loading finishes.
                    val friends = friendsState.value
                    // Check for null before isEmpty, so that loading is never shown as the empty
                    // note.
                    if (friends == null) {
                        // Still loading
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator(color = AccentPrimary)
                        }
                    } else if (friends.isEmpty()) {
                        EmptyFriendsNote(
                            emoji = "\uD83E\udec2",
                            title = "No friends yet",
                            subtitle = "Open a group and add the people there as friends.",
                        )
                    } else {
                        LazyColumn(
                            contentPadding = PaddingValues(top = 6.dp, bottom = 110.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            items(friends) { friend ->
                                FriendRow(friend)
                            }
                        }
                    }
                }
            }
        }
    }
}
