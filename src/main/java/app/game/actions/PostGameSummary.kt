/*
 * Shares a finished game to the group feed as a text post. With showScores, the caption is the
 * game type's emoji and title, followed by one line per player for at most the top three of
 * rankings, each with a marker and score. Without it, the caption only says how many players took
 * part. posting stays true for the whole call.
 */
package app.game.actions

import androidx.compose.runtime.MutableState
import app.di.AppContainer
import com.vallazo.app.data.model.GameSession
import com.vallazo.app.data.model.PartyGroup
import com.vallazo.app.data.model.Post

suspend fun PostGameSummary(
    container: AppContainer,
    group: PartyGroup,
    groupId: String,
    session: GameSession,
    userId: String,
    posting: MutableState<Boolean>,
    posted: MutableState<Boolean>,
    rankings: List<Pair<String, Int>>,
    showScores: Boolean
) {
    posting.value = true
    // The new reference supplies the id for the post.
    val ref = container.firestore.postsCollection.document()
    val content = if (showScores) {
        // Fewer than three rankings just give fewer lines, so a two-player game yields two lines.
        val leaders = rankings.take(3).mapIndexed { i, (name, score) ->
            val medal = when (i) {
                0 -> "\uD83E\uDD47"
                1 -> "\uD83E\uDD48"
                2 -> "\uD83E\uDD49"
                else -> "${i + 1}"
            }
            "$medal $name — $score"
        }
        "${session.type.emoji} ${session.type.title}\n${leaders.joinToString("\n")}"
    } else {
        "${session.type.emoji} ${session.type.title} with the crew — ${session.playerIds.size} played \uD83C\uDCCF"
    }
    // If the user has no entry in playerNames, the host's name is used as the author name.
    val post = Post(
        id = ref.id,
        groupId = groupId,
        groupName = group.name,
        authorId = userId,
        authorName = session.playerNames[userId] ?: session.hostName,
        kind = "text",
        noteStyle = "card",
        caption = content,
    )
    // Only a saved post marks the results as shared; posting is cleared either way.
    if (runCatching { container.firestore.savePost(post) }.isSuccess) posted.value = true
    posting.value = false
}
