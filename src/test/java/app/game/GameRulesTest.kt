/*
 * Plays each game type through the game action classes and saveRoundResults against a reset
 * Firestore via TniteApp.container. It then reads back the session document and its answers and
 * dares subcollections to check phase, round and scores. newGame creates the same three-player
 * session every time, hosted by a with deckSeed 7, so the first prompt can be predicted from
 * questionDeck.
 */
package app.game

import app.game.actions.AdvanceRound
import app.game.actions.AdvanceRoundCoroutine
import app.game.actions.AdvanceTurnAction
import app.game.actions.ClearAnswersAction
import app.game.actions.DealDaresToPlayersAction
import app.game.actions.MarkDareDoneCoroutine
import app.game.actions.MarkDarePassed
import app.game.actions.SubmitAnswerAction
import app.game.actions.SubmitGuessAction
import app.ui.game.saveRoundResults
import androidx.compose.runtime.mutableStateOf
import com.google.firebase.firestore.FirebaseFirestore
import com.vallazo.app.TniteApp
import com.vallazo.app.data.model.GameAnswer
import com.vallazo.app.data.model.GameDare
import com.vallazo.app.data.model.GamePhase
import com.vallazo.app.data.model.GameSession
import com.vallazo.app.data.model.GameType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The game rules through the game actions and FirestoreRepository on the Firestore stand-in. */
@RunWith(RobolectricTestRunner::class)
class GameRulesTest {
    /**
     * These are getters, so each use reads TniteApp.container as it is at that moment.
     */
    private val container get() = TniteApp.container
    private val fr get() = container.firestore
    private val players = listOf("a", "b", "c")

    @Before
    fun reset() = FirebaseFirestore.resetForTests()

    private fun test(block: suspend CoroutineScope.() -> Unit) = runBlocking { block() }

    private suspend fun newGame(type: GameType) = fr.createGameSession(
        GameSession(groupId = "g", gameType = type.raw, hostId = "a", playerIds = players,
            playerNames = mapOf("a" to "Amy", "b" to "Ben", "c" to "Cat"), deckSeed = 7)
    )

    private suspend fun load(id: String) =
        fr.gameSessionsCollection.document(id).get().await().toObject(GameSession::class.java)!!

    /**
     * Returns only the answers stored for the given round.
     */
    private suspend fun answers(id: String, round: Int) =
        fr.gameSessionsCollection.document(id).collection("answers").whereEqualTo("round", round)
            .get().await().toObjects(GameAnswer::class.java)

    @Test
    fun mostLikelyScoresTheMostVotedOncePerRound() = test {
        val id = newGame(GameType.MOST_LIKELY).id!!
        // Starting the first round sets the phase to ACTIVE. The prompt is the first one
        // questionDeck gives for this type with seed 7.
        AdvanceRound(true, load(id), players, container, id)
        var s = load(id)
        assertEquals(GamePhase.ACTIVE, s.phase)
        assertEquals(container.questionDeck.promptsFor(GameType.MOST_LIKELY, false, 7)[0], s.roundPrompt)
        // a changes the vote: still one answer per player per round.
        SubmitAnswerAction(container, id, "a", 0, "b")(this)
        SubmitAnswerAction(container, id, "a", 0, "c")(this)
        SubmitAnswerAction(container, id, "b", 0, "c")(this)
        SubmitAnswerAction(container, id, "c", 0, "a")(this)
        // a's second vote replaces the first, so three players leave three answers.
        assertEquals(3, answers(id, 0).size)
        saveRoundResults(true, false, container, id, s, ArrayList(answers(id, 0)))
        s = load(id)
        assertTrue(s.roundRevealed)
        // Round 0 votes: a→c, b→c, c→a. c has 2 votes against a's 1, so only c scores a point.
        assertEquals(mapOf("c" to 1), s.scores)

        // Advancing the turn moves roundIndex to 1 and clears roundRevealed.
        AdvanceTurnAction(0, container, s, mutableStateOf(false), id)(this)
        s = load(id)
        assertEquals(1, s.roundIndex)
        assertEquals(false, s.roundRevealed)
        // A tie gives each top player a point, added to the earlier rounds.
        SubmitAnswerAction(container, id, "a", 1, "b")(this)
        SubmitAnswerAction(container, id, "b", 1, "c")(this)
        saveRoundResults(true, false, container, id, s, ArrayList(answers(id, 1)))
        // Round 1 votes: a→b and b→c. b and c tie at one vote each, so both score, and c reaches 2
        // with round 0's point.
        assertEquals(mapOf("c" to 2, "b" to 1), load(id).scores)
    }

    @Test
    fun neverHaveIEverScoresEachConfession() = test {
        val id = newGame(GameType.NEVER_EVER).id!!
        AdvanceRound(true, load(id), players, container, id)
        SubmitGuessAction(container, id, "a", 0, "have")(this)
        SubmitGuessAction(container, id, "b", 0, "never")(this)
        SubmitGuessAction(container, id, "c", 0, "never")(this)
        SubmitGuessAction(container, id, "c", 0, "have")(this)
        // c's second guess replaces "never" with "have".
        assertEquals(listOf("have", "never", "have"), answers(id, 0).sortedBy { it.uid }.map { it.choice })
        saveRoundResults(true, false, container, id, load(id), ArrayList(answers(id, 0)))
        // Each "have" earns a point: a and c confess and b does not.
        assertEquals(mapOf("a" to 1, "c" to 1), load(id).scores)
    }

    @Test
    fun daresAreDealtToOthersPlayedAndScoredThenTheGameEnds() = test {
        val id = newGame(GameType.DARES).id!!
        // a writes two of the four dares, so one dare is left over after one is dealt to each of
        // the three players.
        for ((author, text) in listOf("a" to "Sing", "b" to "Dance", "c" to "Juggle", "a" to "Spin")) {
            fr.addDare(id, GameDare(authorId = author, text = text))
        }
        val pool = fr.gameSessionsCollection.document(id).collection("dares").get().await().toObjects(GameDare::class.java)
        // Each player gets one dare written by someone else, with orders 0 to 2. The session
        // becomes ACTIVE at round 0, with roundPlayerIds in deal order.
        DealDaresToPlayersAction(container, load(id), pool)
        val s = load(id)
        val dealt = fr.gameSessionsCollection.document(id).collection("dares").get().await()
            .toObjects(GameDare::class.java).filter { it.order != null }.sortedBy { it.order }
        assertEquals(GamePhase.ACTIVE, s.phase)
        assertEquals(0, s.roundIndex)
        assertEquals(players.toSet(), dealt.map { it.assignedTo }.toSet())
        assertEquals(listOf(0, 1, 2), dealt.map { it.order })
        assertEquals(dealt.map { it.assignedTo }, s.roundPlayerIds)
        dealt.forEach { assertNotEquals(it.authorId, it.assignedTo) }

        MarkDareDoneCoroutine(container, id, dealt[0]).run()
        MarkDarePassed(container, id, dealt[1])
        MarkDareDoneCoroutine(container, id, dealt[2]).run()
        val played = fr.gameSessionsCollection.document(id).collection("dares").get().await()
            .toObjects(GameDare::class.java).filter { it.order != null }.sortedBy { it.order }
        assertEquals(listOf("done", "passed", "done"), played.map { it.outcome })
        // Past the last dare the dares done are scored.
        AdvanceRoundCoroutine(container, id, s, ArrayList(), ArrayList(played), 3, true, false)
        assertEquals(mapOf(dealt[0].assignedTo to 1, dealt[2].assignedTo to 1), load(id).scores)

        // In this state the action ends the game. Scores are kept and the session no longer counts
        // as active.
        ClearAnswersAction(container, id)(this)
        assertEquals(GamePhase.ENDED, load(id).phase)
        assertEquals(2, load(id).scores.size)
        assertTrue(fr.getActiveGameSessions("g").none { it.id == id })
    }
}
