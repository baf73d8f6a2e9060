/*
 * Drives a group's games from end to end under Robolectric. Each test signs up through the UI,
 * writes a group and its game sessions straight into the container's firestore, then clicks
 * through MainActivity and checks both the screen and the stored session. The other players never
 * touch the UI: their joins, answers, dares and deletes are written to the store directly, and the
 * test waits for the screen to catch up. openCrew reads the signed-in uid, so it has to run after
 * signUpAndUnlock, and session() expects exactly one session in the group.
 */
package com.vallazo.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import app.theme.AppColors
import com.vallazo.app.data.model.GameAnswer
import com.vallazo.app.data.model.GameDare
import com.vallazo.app.data.model.GamePhase
import com.vallazo.app.data.model.GameSession
import com.vallazo.app.data.model.GameType
import com.vallazo.app.data.model.PartyGroup
import com.vallazo.app.data.model.Post
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The games of a group, from its detail screen, with Ben and Cat as the other players. */
@RunWith(RobolectricTestRunner::class)
class GamesTest {
    /**
     * This rule is not annotated, so it only takes effect through the chain below.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * RuleChain makes ResetStandInsRule the outer rule. Its setup runs before MainActivity is
     * launched and its teardown runs after the activity is finished.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ResetStandInsRule()).around(compose)

    /**
     * Both getters are evaluated on every access, so they always read the container as it is at
     * that moment.
     */
    private val fr get() = TniteApp.container.firestore
    /**
     * The !! throws when nobody is signed in, so this is only valid after signUpAndUnlock.
     */
    private val uid get() = TniteApp.container.session.currentUid()!!
    /**
     * Set by openCrew; session() and every crew.id read throw before that.
     */
    private lateinit var crew: PartyGroup

    /** Makes Ann's group, seeds [games] (host id first in playerIds) and opens the group. */
    private fun openCrew(vararg games: GameSession) {
        // Ann is the creator, so she is the group's only member.
        crew = runBlocking { fr.createGroup("Crew", "\ud83c\udf7b", uid) }
        // Each seeded game is copied with this group's id and name, which overwrites whatever
        // groupId the caller passed.
        games.forEach { g -> runBlocking { fr.createGameSession(g.copy(groupId = crew.id!!, groupName = "Crew")) } }
        compose.onNodeWithText("Groups").performClick()
        // The list loads asynchronously, so the test waits for the row before clicking it.
        compose.waitForText("Crew")
        compose.onNodeWithText("Crew").performClick()
        // The detail header shows the emoji, two spaces and the name, which proves the detail
        // screen is open.
        compose.waitForText("\ud83c\udf7b  Crew")
    }

    /** A game with Ann (hosting unless [host] says otherwise), Ben and Cat. */
    private fun game(type: GameType, host: String? = null, status: String = "lobby") = GameSession(
        gameType = type.raw, status = status, deckSeed = 7,
        hostId = host ?: uid, hostName = if (host == null) "Ann" else "Ben",
        playerIds = listOfNotNull(host, uid, "ben", "cat").distinct(),
        playerNames = mapOf(uid to "Ann", "ben" to "Ben", "cat" to "Cat"),
        roundPlayerIds = if (status == "active") listOf(uid, "ben", "cat") else emptyList(),
    )

    /**
     * single() throws on zero or several sessions. In joinLeaveAndTheHostRemovesAPlayer it is only
     * called after Ben's game is deleted.
     */
    private fun session(): GameSession = runBlocking {
        fr.gameSessionsCollection.whereEqualTo("groupId", crew.id).get().await().toObjects(GameSession::class.java).single()
    }

    /**
     * onNodeWithText fails if the text matches more than one node.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    /**
     * Matches the scrollable list that holds a node whose text contains "Ann", which is the
     * end-of-game leaderboard.
     */
    private fun finale() = compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("Ann", substring = true)))

    @Test
    fun createLobbyWithTheChosenGameType() {
        compose.signUpAndUnlock("Ann", "ann@example.com")
        openCrew()
        compose.onNodeWithContentDescription("Group options").performClick()
        click("New game")
        val layouts = mutableListOf<TextLayoutResult>()
        // The semantics action fills layouts with the rendered text, so the test can read the
        // colour the card title was actually drawn with.
        compose.onNodeWithText("Never Have I Ever").performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        assertEquals(AppColors.textPrimary, layouts.single().layoutInput.style.color)
        click("Never Have I Ever")
        click("\ud83c\udf36\ufe0f Spicy")
        // The create button sits below the fold of the list that contains "Card Deck", so it is
        // scrolled into view first.
        compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("Card Deck"))).performScrollToNode(hasText("Create lobby \ud83d\ude4a"))
        click("Create lobby \ud83d\ude4a")
        compose.waitForText("hosted by Ann", substring = true)
        val s = session()
        // The chosen card, the spice chip and the lobby status all reach the stored session.
        assertEquals(listOf(GameType.NEVER_EVER.raw, "spicy", "lobby"), listOf(s.gameType, s.spiceLevel, s.status))
        // A new lobby holds only its host.
        assertEquals(listOf(uid), s.playerIds)
        // The roster follows the session live.
        runBlocking { fr.setPlayerInGame(s.id!!, "ben", "Ben", true) }
        compose.waitForText("Ben")
    }

    @Test
    fun joinLeaveAndTheHostRemovesAPlayer() {
        compose.signUpAndUnlock("Ann", "ann@example.com")
        // With host = "ben", game() gives [ben, Ann, cat]. The copy replaces that with [ben, cat],
        // so Ann is not a player and the screen offers Join.
        val bens = game(GameType.MOST_LIKELY, host = "ben").copy(playerIds = listOf("ben", "cat"))
        openCrew(bens, game(GameType.NEVER_EVER))
        click("Most Likely To")
        compose.waitForText("hosted by Ben", substring = true)
        click("Join game")
        compose.waitForText("Leave game")
        val joined = runBlocking { fr.getActiveGameSessions(crew.id!!) }.single { it.hostId == "ben" }
        // Joining appends the player at the end of playerIds.
        assertEquals(listOf("ben", "cat", uid), joined.playerIds)
        click("Leave game")
        compose.waitForText("Join game")
        // Ben deletes his game: everyone in it goes back to the group.
        runBlocking { fr.gameSessionsCollection.document(joined.id!!).delete().await() }
        // The game Ann is viewing disappears from the store, and the screen falls back to the
        // group detail.
        compose.waitForText("\ud83c\udf7b  Crew")
        // In Ann's own lobby the crown marks her, and she removes Ben (the first "Remove").
        click("Never Have I Ever")
        compose.waitForText("\ud83d\udc51")
        compose.onAllNodesWithText("Remove")[0].performClick()
        // session() can use single() here because Ben's session has already been deleted.
        compose.waitUntil { session().playerIds == listOf(uid, "cat") }
        compose.onNodeWithText("Ben").assertDoesNotExist()
    }

    @Test
    fun questionRoundsAnswerRevealAndNext() {
        compose.signUpAndUnlock("Ann", "ann@example.com")
        openCrew(game(GameType.MOST_LIKELY))
        click("Most Likely To")
        click("Start game")
        compose.waitForText("ROUND 1")
        // Ann votes for Ben, which is the first of three answers.
        click("Ben")
        compose.waitForText("1 of 3 answered")
        val id = session().id!!
        runBlocking {
            // Ben votes for himself and Cat votes for Ann, so the votes end 2 for Ben and 1 for
            // Ann.
            fr.saveAnswer(id, GameAnswer(uid = "ben", round = 0, targetId = "ben"))
            fr.saveAnswer(id, GameAnswer(uid = "cat", round = 0, targetId = uid))
        }
        compose.waitForText("3 of 3 answered")
        click("Reveal")
        compose.waitForText("Next round")
        // After the reveal, only Ben has a score, and it is 1 point.
        assertEquals(mapOf("ben" to 1), session().scores)
        click("Next round")
        compose.waitForText("ROUND 2")
        // The answered count starts again from zero in the new round.
        compose.waitForText("0 of 3 answered")
    }

    @Test
    fun darePoolWriteDealAndPlay() {
        compose.signUpAndUnlock("Ann", "ann@example.com")
        openCrew(game(GameType.DARES))
        click("Dare Pool")
        click("Start game")
        compose.waitForText("Write your dares")
        compose.field("e.g. do your best catwalk down the hall").performTextInput("  Sing a song  ")
        click("Submit dares")
        compose.waitForText("\u2705 Your dares are in")
        val id = session().id!!
        runBlocking {
            fr.addDare(id, GameDare(authorId = "ben", text = "Dance"))
            fr.addDare(id, GameDare(authorId = "cat", text = "Juggle"))
        }
        // Ann's dare plus the two written directly makes the pool count 3.
        compose.waitForText("3 dares in the pool")
        click("Deal the dares \ud83c\udfb2")
        compose.waitForText("Dare 1 of 3")
        // Ann marks her own dare; Ben and Cat answer theirs on their phones.
        repeat(3) { round ->
            compose.waitForText("Dare ${round + 1} of 3")
            // The session is read after the header for this round shows, so roundIndex is the
            // current round.
            val s = session()
            val dares = runBlocking { fr.gameSessionsCollection.document(id).collection("dares").get().await().toObjects(GameDare::class.java) }
            // The dare dealt for this round is the one whose order equals the round number.
            val dare = dares.single { it.order == round }
            if (dare.assignedTo == uid) {
                // Only Ann's own dare goes through the UI; Done scores her a point.
                click("Done \u2705")
            } else {
                runBlocking {
                    // Ben's or Cat's dare is marked passed and the round is advanced by hand,
                    // which is what their phones would do.
                    fr.updateDareOutcome(id, dare.id!!, "passed")
                    fr.updateRound(id, s.roundIndex + 1, s.playerIds, null)
                }
            }
        }
        compose.waitForText("All dares played \ud83c\udf89")
        compose.waitForText("Scores")
        // Only Ann's dare was done, so hers is the only score; passed dares add nothing.
        assertEquals(mapOf(uid to 1), session().scores)
        val dealt = runBlocking { fr.gameSessionsCollection.document(id).collection("dares").get().await().toObjects(GameDare::class.java) }
        assertEquals("Sing a song", dealt.single { it.authorId == uid }.text)
        // The deal never hands an author their own dare.
        assertTrue(dealt.none { it.authorId == it.assignedTo })
    }

    @Test
    fun endGameLeaderboardShareAndDelete() {
        compose.signUpAndUnlock("Ann", "ann@example.com")
        // An active game with every player in the round and a prompt already set opens straight on
        // the question.
        openCrew(game(GameType.NEVER_EVER, status = "active").copy(roundPrompt = "sung karaoke sober"))
        click("Never Have I Ever")
        compose.waitForText("Never have I ever sung karaoke sober")
        click("I have")
        val id = session().id!!
        // Cat answers "never" and Ben never answers, so the count reaches 2 of 3.
        runBlocking { fr.saveAnswer(id, GameAnswer(uid = "cat", round = 0, choice = "never")) }
        compose.waitForText("2 of 3 answered")
        click("Reveal")
        compose.waitForText("\ud83d\ude07 Never")
        click("End game")
        compose.waitForText("\ud83d\ude4a Ann \u2014 most confessions")
        // End game moves the stored session to the ENDED phase.
        assertEquals(GamePhase.ENDED, session().phase)
        finale().performScrollToNode(hasText("Share to the group"))
        click("Share to the group")
        compose.waitForText("Shared to the group \u2713")
        val post = runBlocking { fr.postsCollection.get().await().toObjects(Post::class.java) }.single()
        // Sharing writes one text post, styled as a card, into the group under Ann.
        assertEquals(listOf(crew.id, uid, "text", "card"), listOf(post.groupId, post.authorId, post.kind, post.noteStyle))
        // The caption starts with the game title line, then Ann with her 1 point.
        assertTrue(post.caption!!.startsWith("\ud83d\ude4a Never Have I Ever\n\ud83e\udd47 Ann \u2014 1"))
        finale().performScrollToNode(hasText("Delete game"))
        click("Delete game")
        compose.waitForText("\ud83c\udf7b  Crew")
        // Deleting from the end screen removes the session, so the group has no active games left.
        assertTrue(runBlocking { fr.getActiveGameSessions(crew.id!!) }.isEmpty())
    }
}
