package app.di

import androidx.compose.runtime.mutableStateOf
import app.feed.SubmitRequestCoroutine
import app.game.actions.PostGameSummary
import app.firestore.listeners.CommentsSnapshotFlow
import app.firestore.listeners.ReactionsSnapshotFlow
import com.vallazo.app.data.model.Comment
import com.vallazo.app.data.model.GameSession
import com.vallazo.app.data.model.PartyGroup
import com.vallazo.app.data.model.Reaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** A post's comments and reactions, as PartyScreens reads and changes them. */
class Posts(private val container: AppContainer) {

    /** The newest [limit] comments of the post, live. */
    fun comments(postId: String, limit: Int): Flow<List<Comment>> = callbackFlow {
        CommentsSnapshotFlow(container.firestore, postId, limit)(this)
    }

    /** Every reaction on the post, live. */
    fun reactions(postId: String): Flow<List<Reaction>> = callbackFlow {
        ReactionsSnapshotFlow(postId, container.firestore)(this)
    }

    /**
     * Adds the user's [emoji] reaction, or removes it when [current] already holds it. Without a
     * signed-in user nothing is written.
     */
    suspend fun toggleReaction(postId: String, uid: String?, emoji: String, current: List<Reaction>) {
        val userId = uid ?: return
        val reacted = current.any { it.userId == userId && it.emoji == emoji }
        SubmitRequestCoroutine(reacted, container, postId, userId, emoji)()
    }

    /**
     * Posts the standings of a finished game to its group's feed, the same card the game's finale
     * shares ([scores] are (id, name, score), best first). Without a user or a group id nothing is
     * written.
     */
    suspend fun shareResult(
        myUid: String?,
        group: PartyGroup,
        session: GameSession,
        showScores: Boolean,
        scores: List<Triple<String, String, Int>>,
    ) {
        PostGameSummary(
            container, group, group.id ?: return, session, myUid ?: return,
            mutableStateOf(false), mutableStateOf(false), scores.map { it.second to it.third }, showScores,
        )
    }
}
