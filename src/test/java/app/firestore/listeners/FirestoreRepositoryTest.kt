/*
 * Covers FirestoreRepository's writes and queries together with the snapshot listener classes:
 * usernames, groups and invites, friend requests, paged post queries, reactions, comments, votes,
 * blocks, notifications and game sessions. Each test runs inside test, which runs the block under
 * runBlocking and then cancels the collectors that record started. record launches each collector
 * on Dispatchers.Unconfined, so collection starts at once instead of waiting for the runBlocking
 * thread to yield. live turns the listener classes, which take a ProducerScope, into flows.
 */
package app.firestore.listeners

import com.google.firebase.Timestamp
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.vallazo.app.data.model.AppNotification
import com.vallazo.app.data.model.Comment
import com.vallazo.app.data.model.FriendRequest
import com.vallazo.app.data.model.GameAnswer
import com.vallazo.app.data.model.GameDare
import com.vallazo.app.data.model.GamePhase
import com.vallazo.app.data.model.GameSession
import com.vallazo.app.data.model.GroupInvite
import com.vallazo.app.data.model.NotificationKind
import com.vallazo.app.data.model.Post
import com.vallazo.app.data.model.Reaction
import com.vallazo.app.data.model.Verdict
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * FirestoreRepository and the snapshot flows on the in-memory Firestore stand-in. Robolectric, since a
 * plain JVM test that reaches android.os.Build (kotlin.random does) breaks it for later sandboxes.
 */
@RunWith(RobolectricTestRunner::class)
class FirestoreRepositoryTest {
    private val repo = FirestoreRepository()

    @Before
    fun reset() = FirebaseFirestore.resetForTests()

    /**
     * The collectors from record never complete on their own; without cancelChildren, runBlocking
     * would wait on them forever.
     */
    private fun test(block: suspend CoroutineScope.() -> Unit) = runBlocking {
        block()
        coroutineContext.cancelChildren()
    }

    /** Collects [flow] while the test runs; the list holds every value emitted so far. */
    private fun <T> CoroutineScope.record(flow: Flow<T>): List<T> =
        mutableListOf<T>().also { seen -> launch(Dispatchers.Unconfined) { flow.collect { seen += it } } }

    /**
     * Hands the callbackFlow's producer scope to the listener, which sends values into it.
     */
    private fun <T> live(observe: suspend (ProducerScope<T>) -> Unit) = callbackFlow<T> { observe(this) }

    /**
     * Returns the failure, or null when block completes, so a test can assert that a write was
     * rejected and carry on.
     */
    private suspend fun fails(block: suspend () -> Unit): Throwable? = runCatching { block() }.exceptionOrNull()

    /**
     * The !! fails the test when the group document is missing.
     */
    private suspend fun memberIds(groupId: String) = repo.getGroupById(groupId)!!.memberIds

    @Test
    fun usernamesAndUserCreation() = test {
        // Traced through the assertions: "Anna-Lee 2" lowercased and stripped of anything but
        // letters and digits gives annalee2. "Zoë Ünal" loses the marked letters and gives zonal.
        // Twenty letters are cut to sixteen.
        assertEquals("annalee2", repo.generateUsername("Anna-Lee 2"))
        assertEquals("zonal", repo.generateUsername("Zoë Ünal"))
        assertEquals("abcdefghijklmnop", repo.generateUsername("ABCDEFGHIJKLMNOPQRST"))
        assertEquals("frends", repo.generateUsername("Jo"))

        val anna = repo.getOrCreateUser("u1", "Anna Lee", "https://p/a.jpg")
        assertEquals("annalee", anna.username)
        assertEquals(mapOf("uid" to "u1"), repo.usernamesCollection.document("annalee").get().await().data)
        assertEquals(anna, repo.getUser("u1"))
        assertEquals(anna, repo.getOrCreateUser("u1", "Someone Else", ""))
        val twin = repo.getOrCreateUser("u2", "Anna Lee", "")
        // A taken base name gets a numeric suffix from 100 to 9999, which is three or four digits
        // with no leading zero.
        assertTrue(twin.username!!.matches(Regex("annalee[1-9][0-9]{2,3}")))
        assertFalse(repo.isUsernameAvailable(twin.username!!))

        // Arguments are the new name, the old name and the uid. The old mapping is freed, as the
        // next assertion shows.
        repo.updateUsername("anna", "annalee", "u1")
        assertEquals("anna", repo.getUser("u1")!!.username)
        assertTrue(repo.isUsernameAvailable("annalee"))
        // Without a user doc the mapping is still written.
        assertNotNull(fails { repo.reserveUsername("ghost", "nobody") })
        assertFalse(repo.isUsernameAvailable("ghost"))

        (listOf("frends") + (100..9999).map { "frends$it" }).forEach {
            repo.usernamesCollection.document(it).set(mapOf("uid" to "x")).await()
        }
        assertNull(repo.generateUsername("Al"))
        val nameless = repo.getOrCreateUser("u3", "Al", "")
        assertFalse(nameless.hasUsername)
        assertEquals(nameless, repo.getUser("u3"))
    }

    @Test
    fun groupsJoinLeaveAndInvites() = test {
        val owner = repo.getOrCreateUser("u1", "Owner", "")
        repo.getOrCreateUser("u2", "Joiner", "")
        val group = repo.createGroup("Crew", "🍻", "u1")
        val id = group.id!!
        // The code is six characters from an alphabet without I, O, 0 or 1.
        assertTrue(group.inviteCode.matches(Regex("[ABCDEFGHJKLMNPQRSTUVWXYZ23456789]{6}")))
        assertEquals(group, repo.getGroupById(id))
        assertEquals("u1", group.createdBy)
        // Creating a group adds it to the creator's groupIds and sets hasUnlocked.
        repo.getUser("u1")!!.let { assertEquals(listOf(id), it.groupIds); assertEquals(true, it.hasUnlocked) }
        // The membership batch fails as a whole without a user doc; the group stays.
        assertNotNull(fails { repo.createGroup("Solo", "🎉", "ghost") })
        assertNull(repo.getUser("ghost"))

        repo.addMemberToGroup(repo.findGroupByInviteCode(group.inviteCode)!!.id!!, "u2")
        // Joining a second time, here by id after joining by invite code, leaves u2 listed once.
        repo.addMemberToGroup(id, "u2")
        assertEquals(listOf("u1", "u2"), memberIds(id))
        repo.getUser("u2")!!.let { assertEquals(listOf(id), it.groupIds); assertEquals(true, it.hasUnlocked) }
        repo.removeMemberFromGroup(id, "u2")
        assertEquals(listOf("u1"), memberIds(id))
        assertEquals(emptyList<String>(), repo.getUser("u2")!!.groupIds)

        repo.createGroupInvite(group, owner, "u2")
        // The invite id is groupId_u2, so the second invite targets the same document. fromName
        // stays "Owner", which shows the first invite is not overwritten.
        repo.createGroupInvite(group, owner.copy(displayName = "Renamed"), "u2")
        assertEquals(setOf("u2"), repo.getGroupInviteRecipientIds(id))
        val invite = repo.groupInvitesCollection.document("${id}_u2").get().await().toObject(GroupInvite::class.java)!!
        assertEquals("Owner", invite.fromName)
        // Accepting clears the pending invite and makes u2 a member.
        repo.acceptGroupInvite(invite, "u2")
        assertEquals(emptySet<String>(), repo.getGroupInviteRecipientIds(id))
        assertEquals(listOf("u1", "u2"), memberIds(id))

        // 31 groups take two whereIn chunks; a group I am not in is dropped from my user doc.
        val ids = (1..31).map { repo.createGroup("G$it", "🎉", "u2").id!! } + id
        repo.usersCollection.document("u2").update("groupIds", FieldValue.arrayUnion("gone")).await()
        repo.removeMemberFromGroup(ids[0], "u2")
        assertEquals(32, repo.getGroupsByIds(ids + "gone").size)
        // u2 has left ids[0], and "gone" does not exist, so the remaining 31 ids are returned and
        // u2's groupIds are rewritten to match them.
        assertEquals(ids.drop(1), repo.filterUsersSharingGroup("u2", ids + "gone"))
        assertEquals(ids.drop(1).toSet(), repo.getUser("u2")!!.groupIds.toSet())
    }

    @Test
    fun friendRequestsAndFriendships() = test {
        val zed = repo.getOrCreateUser("a", "Zed", "https://p/z.jpg")
        val amy = repo.getOrCreateUser("b", "Amy", "")
        repo.getOrCreateUser("c", "Bob", "")
        // A request to oneself is not stored, so a's sent set is b and c. Amy's request to a does
        // not count toward it.
        repo.sendFriendRequest(zed, "a")
        repo.sendFriendRequest(zed, "b")
        repo.sendFriendRequest(zed, "c")
        repo.sendFriendRequest(amy, "a")
        assertEquals(setOf("b", "c"), repo.getSentFriendRequestIds("a"))
        val request = repo.friendRequestsCollection.document("a_b").get().await().toObject(FriendRequest::class.java)!!
        assertEquals("https://p/z.jpg", request.fromPhotoURL)

        // Accepting a_b also clears b's pending request to a, so neither direction stays pending.
        repo.acceptFriendRequest(request)
        assertEquals(emptySet<String>(), repo.getSentFriendRequestIds("b"))
        assertEquals(setOf("c"), repo.getSentFriendRequestIds("a"))
        // Accepting both c→a and a→c leaves one friendship with id a_c, the same id as for a→c, so
        // no duplicate document appears.
        repo.acceptFriendRequest(FriendRequest(fromId = "c", toId = "a"))
        repo.acceptFriendRequest(FriendRequest(fromId = "a", toId = "c"))
        assertEquals(listOf("a_b", "a_c"), repo.db.collection("friendships").get().await().documents.map { it.id })
        assertEquals(listOf("Amy", "Bob"), repo.getFriendUsers("a").map { it.displayName })
        assertEquals(listOf("a"), repo.getFriendIds("b"))
    }

    @Test
    fun pagedPostQueries() = test {
        // createdAt is given in whole seconds, so the post number is also its timestamp order.
        fun post(id: String, group: String, author: String, at: Long) =
            Post(id = id, groupId = group, authorId = author, createdAt = Timestamp(at, 0))
        (1..5).forEach { repo.savePost(post("g1p$it", "g1", if (it % 2 == 0) "amy" else "bob", it.toLong())) }
        (1..2).forEach { repo.savePost(post("g2p$it", "g2", "amy", 10L + it)) }
        repo.savePost(post("g3p1", "g3", "amy", 20))
        assertEquals(post("g1p1", "g1", "bob", 1), repo.getPost("g1p1"))
        // A default Post is rejected with IllegalArgumentException before anything is written.
        assertTrue(fails { repo.savePost(Post()) } is IllegalArgumentException)

        val pages = mutableListOf(repo.getGroupPosts("g1", null, 2))
        // The loop follows each cursor until reachedEnd. Five posts in pages of two give pages of
        // 2, 2 and 1, and the short third page ends the loop.
        while (!pages.last().reachedEnd) pages += repo.getGroupPosts("g1", pages.last().cursor, 2)
        assertEquals(listOf(listOf("g1p5", "g1p4"), listOf("g1p3", "g1p2"), listOf("g1p1")), pages.map { p -> p.posts.map { it.id } })
        // A full page reports more; the next one is an empty last page.
        val full = repo.getGroupPosts("g1", null, 5)
        assertFalse(full.reachedEnd)
        assertEquals(PostPage(emptyList(), null, true), repo.getGroupPosts("g1", full.cursor, 5))

        val mixed = repo.getPostsByGroupIds(listOf("g1", "g2"), null, 3)
        // Merged newest first across both groups: g2p2 at 12 s, g2p1 at 11 s, then g1p5 at 5 s.
        assertEquals(listOf("g2p2", "g2p1", "g1p5"), mixed.posts.map { it.id })
        assertEquals(listOf("g1p4", "g1p3"), repo.getPostsByGroupIds(listOf("g1", "g2"), mixed.cursor, 2).posts.map { it.id })
        val amys = repo.getAuthorPosts("amy", listOf("g1", "g3"), null, 10)
        // Only amy's posts inside the listed groups are returned, so her g2 posts are left out.
        assertEquals(listOf("g3p1", "g1p4", "g1p2"), amys.posts.map { it.id })
        assertTrue(amys.reachedEnd)
        // With no groups the result is an empty last page with no cursor.
        assertEquals(PostPage(emptyList(), null, true), repo.getAuthorPosts("amy", emptyList(), null, 10))
    }

    @Test
    fun reactionsCommentsVotesAndVerdicts() = test {
        repo.savePost(Post(id = "p"))
        val reactions = record(live<List<Reaction>> { ReactionsSnapshotFlow("p", repo)(it) })
        repo.setReaction("p", "u1", "🔥")
        // The reaction id is emoji_uid, so repeating the same user and emoji rewrites one
        // document; three documents remain.
        repo.setReaction("p", "u1", "🔥")
        repo.setReaction("p", "u2", "🔥")
        repo.setReaction("p", "u1", "😂")
        val keys = repo.postsCollection.document("p").collection("reactions").get().await().documents.map { it.id }
        assertEquals(setOf("🔥_u1", "🔥_u2", "😂_u1"), keys.toSet())
        repo.deleteReaction("p", "u1", "🔥")
        assertEquals(setOf("u2" to "🔥", "u1" to "😂"), reactions.last().map { it.userId to it.emoji }.toSet())

        // With a limit of 2 only the latest two comments are shown, oldest first: c2 then c3.
        val comments = record(live<List<Comment>> { CommentsSnapshotFlow(repo, "p", 2)(it) })
        (1..3).forEach { repo.addComment("p", Comment(userId = "u$it", text = "c$it", createdAt = Timestamp(it.toLong(), 0))) }
        assertEquals(listOf("c2", "c3"), comments.last().map { it.text })
        assertTrue(comments.last().all { it.id != null })

        val votes = record(repo.observeVotes("p"))
        repo.addVote("p", "u1", "poll", "a")
        // u1's second vote replaces the first, leaving one vote per user: u1's b, then u2's a.
        repo.addVote("p", "u1", "poll", "b")
        repo.addVote("p", "u2", "poll", "a")
        assertEquals(listOf("b", "a"), votes.last().map { it.value })

        repo.setVerdict("p", "u1", true)
        val verdict = repo.postsCollection.document("p").collection("verdicts").document("u1").get().await()
        assertTrue(verdict.toObject(Verdict::class.java)!!.isBanger)
        repo.reportPost("u2", "u1", "p")
        val report = repo.db.collection("reports").get().await().documents.single().data!!
        assertEquals(listOf("u2", "u1", "p", "post"), listOf("reporterId", "reportedUserId", "postId", "reason").map { report[it] })
    }

    @Test
    fun blockedViewedNotificationsAndUser() = test {
        repo.getOrCreateUser("me", "Me", "")
        val blocked = record(repo.listenToBlockedUsers("me"))
        val viewed = record(ViewedPostsFlow(repo, "me").collect())
        val me = record(UserSnapshotFlow(repo, "me").collect())
        val notifications = record(live<List<AppNotification>> { NotificationsSnapshotFlow("me", repo)(it) })
        repo.blockUser("me", "x")
        repo.blockUser("me", "y")
        // The blocked flow first emits the empty set and then one set per block, so every emission
        // is recorded.
        assertEquals(listOf(emptySet(), setOf("x"), setOf("x", "y")), blocked)
        repo.markPostViewed("me", "p1")
        assertEquals(setOf("p1"), viewed.last())

        (1..2).forEach {
            repo.usersCollection.document("me").collection("notifications").document("n$it")
                .set(AppNotification(type = "groupJoin", createdAt = Timestamp(it.toLong(), 0))).await()
        }
        repo.markNotificationsRead("me", arrayListOf("n1", "n2"))
        // Notifications come newest first by createdAt. The stored type "groupJoin" reads back as
        // NotificationKind.GROUP_JOIN, and both are marked read.
        assertEquals(listOf("n2", "n1"), notifications.last().map { it.id })
        assertTrue(notifications.last().all { it.read && it.kind == NotificationKind.GROUP_JOIN })
        repo.markTutorialSeen("me")
        assertEquals(true, me.last()!!.seenTutorial)
    }

    @Test
    fun gameSessionWrites() = test {
        val s = repo.createGameSession(GameSession(groupId = "g", hostId = "h", playerIds = listOf("h"),
            playerNames = mapOf("h" to "Host"), createdAt = Timestamp(1, 0)))
        val id = s.id!!
        val newer = repo.createGameSession(GameSession(groupId = "g", createdAt = Timestamp(2, 0)))
        repo.createGameSession(GameSession(groupId = "g", status = "ended", createdAt = Timestamp(3, 0)))
        // Sessions with status "ended" are excluded, and the rest are ordered newest createdAt
        // first.
        assertEquals(listOf(newer.id, id), repo.getActiveGameSessions("g").map { it.id })
        val session = record(live<GameSession?> { DocumentSnapshotFlow(id, repo)(it) })
        assertEquals(s, session.last())

        repo.setPlayerInGame(id, "p1", "Pat", true)
        repo.setPlayerInGame(id, "p2", "Sam", true)
        repo.startRound(id, listOf("h", "p1"), "Who would…")
        session.last()!!.let {
            assertEquals(GamePhase.ACTIVE, it.phase)
            // orderedPlayers pairs each player id with its name, in the order the players were
            // added.
            assertEquals(listOf("h" to "Host", "p1" to "Pat", "p2" to "Sam"), it.orderedPlayers)
            assertEquals("Who would…", it.roundPrompt)
        }
        // The round moves to index 1 with p1 as its only player, and the null prompt clears
        // roundPrompt.
        repo.updateRound(id, 1, listOf("p1"), null)
        repo.setPlayerInGame(id, "p1", "Pat", false)
        repo.removePlayerFromGame(id, "p2")
        session.last()!!.let {
            assertEquals(listOf(1, null, listOf("p1")), listOf(it.roundIndex, it.roundPrompt, it.roundPlayerIds))
            // After p1 is set out of the game and p2 is removed, only the host remains in
            // orderedPlayers.
            assertEquals(listOf("h" to "Host"), it.orderedPlayers)
        }

        // This observer only sees answers for round 1.
        val answers = record(live<List<GameAnswer>> { AnswerObserver(repo, id, 1).observe(it) })
        repo.saveAnswer(id, GameAnswer(uid = "h", round = 1, choice = "have"))
        // The answer id is round_uid, so h's second round-1 answer replaces the first. The round-2
        // answer lands under another id and is not observed.
        repo.saveAnswer(id, GameAnswer(uid = "h", round = 1, choice = "never"))
        repo.saveAnswer(id, GameAnswer(uid = "h", round = 2, choice = "have"))
        assertEquals(listOf("1_h" to "never"), answers.last().map { it.id to it.choice })

        repo.addDare(id, GameDare(authorId = "h", text = "Sing"))
        val dares = record(live<List<GameDare>> { DaresSnapshotFlow(id, repo)(it) })
        val dareId = dares.last().single().id!!
        // The batch fails as a whole on the missing dare, so the existing dare is left unassigned
        // too.
        assertNotNull(fails { repo.saveDares(id, arrayListOf(Triple(dareId, "p1", 0), Triple("missing", "h", 1))) })
        assertNull(dares.last().single().assignedTo)
        repo.saveDares(id, arrayListOf(Triple(dareId, "p1", 0)))
        repo.updateDareOutcome(id, dareId, "done")
        assertEquals(listOf("p1", 0, "done"), dares.last().single().let { listOf(it.assignedTo, it.order, it.outcome) })

        repo.revealRoundScores(id, linkedMapOf("h" to 2, "p1" to 1))
        // Scores are replaced, not added: after the second reveal h has 3 and p1 is gone.
        repo.revealRoundScores(id, linkedMapOf("h" to 3))
        repo.endGame(id, null)
        session.last()!!.let {
            assertEquals(mapOf("h" to 3), it.scores)
            assertEquals(GamePhase.ENDED, it.phase)
            assertNotNull(it.endedAt)
        }
        // Once the session document is deleted, DocumentSnapshotFlow emits null.
        repo.gameSessionsCollection.document(id).delete().await()
        assertNull(session.last())
    }
}
