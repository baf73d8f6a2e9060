/*
 * Reads and writes the app's Firestore data for users, usernames, groups, invites, friendships,
 * posts, game sessions and events, using suspend functions that wait on each task with await.
 * Every method builds its document path from the collection getters and a caller-supplied or
 * generated id, so callers must pass ids that already exist wherever an update is issued.
 * Multi-document changes either go through a write batch, which commits all or nothing, or run as
 * sequential awaits, where a later failure leaves earlier writes in place. Query results are
 * mapped per document, and any document that fails to deserialize is dropped rather than failing
 * the whole call.
 */
package app.firestore.listeners

import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Comment
import com.vallazo.app.data.model.FriendRequest
import com.vallazo.app.data.model.Friendship
import com.vallazo.app.data.model.GameAnswer
import com.vallazo.app.data.model.GameDare
import com.vallazo.app.data.model.GamePhase
import com.vallazo.app.data.model.GameSession
import com.vallazo.app.data.model.GroupInvite
import com.vallazo.app.data.model.PartyGroup
import com.vallazo.app.data.model.Post
import com.vallazo.app.data.model.Vote
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await
import java.security.SecureRandom

/**
 * Holds no state beyond the Firestore handle, so separate instances read and write the same data.
 */
class FirestoreRepository {

    /**
     * Uses the default Firebase app's Firestore instance.
     */
    val db = FirebaseFirestore.getInstance()

    // Derives a free username from the display name: ASCII letters and digits, at most 16 chars.
    suspend fun generateUsername(displayName: String): String? {
        // The filter keeps ASCII letters and any character Kotlin counts as a digit, because &&
        // binds tighter than ||; for example "Ana María 2" becomes "anamara2".
        val base = displayName.lowercase()
            .filter { it.isLetter() && it.code < 128 || it.isDigit() }
            .take(16)
            .let { if (it.length < 3) "frends" else it }
        // Tries the bare base first, then up to 11 suffixed variants such as "anamara24817", with
        // the suffix drawn from 100 to 9999.
        repeat(12) { i ->
            val candidate = if (i == 0) base else "$base${(100..9999).random()}"
            // A failed availability read counts as taken, so lookup errors only use up attempts;
            // after 12 misses the caller gets null.
            if (runCatching { isUsernameAvailable(candidate) }.getOrDefault(false)) return candidate
        }
        return null
    }
    /**
     * These getters return a new collection reference on each access; the paths are the only
     * shared contract with the rest of the app.
     */
    val usersCollection get() = db.collection("users")
    val groupsCollection get() = db.collection("groups")
    val gameSessionsCollection get() = db.collection("gameSessions")
    val postsCollection get() = db.collection("posts")

    suspend fun getOrCreateUser(uid: String, displayName: String, photoURL: String): AppUser {
        val docRef = usersCollection.document(uid)
        val doc = docRef.get().await()
        // An existing document is returned as-is, so the display name and photo passed in are
        // ignored for returning users.
        if (doc.exists()) {
            doc.toObject(AppUser::class.java)?.let { return it }
        }
        // Derive a unique username from the display name and save it publicly
        val username = generateUsername(displayName)
        val newUser = AppUser(
            id = uid,
            displayName = displayName,
            username = username,
            photoURL = photoURL,
            inviteLevel = 0
        )
        // The user document is written before the username mapping, so a failed mapping write
        // still leaves a saved user with that username field.
        docRef.set(newUser).await()
        // Reserve the username forward mapping (best-effort)
        if (username != null) {
            // Any failure here is swallowed, and the new user is returned either way.
            runCatching {
                db.collection("usernames").document(username)
                    .set(mapOf("uid" to uid)).await()
            }
        }
        return newUser
    }

    suspend fun createGroup(name: String, emoji: String, creatorId: String): PartyGroup {
        val docRef = groupsCollection.document()
        // The 32-symbol alphabet leaves out I, O, 0 and 1; six picks give 32^6 = 1,073,741,824
        // possible codes.
        val alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        val random = SecureRandom()
        val inviteCode = (1..6).map { alphabet[random.nextInt(alphabet.length)] }.joinToString("")
        val group = PartyGroup(
            id = docRef.id,
            name = name,
            emoji = emoji,
            createdBy = creatorId,
            inviteCode = inviteCode,
            memberIds = listOf(creatorId)
        )
        // The group document is saved before the user batch, so a failed batch leaves a group that
        // lists the creator while the creator's groupIds lacks it.
        docRef.set(group).await()
        val batch = db.batch()
        // A batch update fails the commit if the creator's user document does not exist, so
        // neither the groupIds entry nor the hasUnlocked flag is written in that case.
        batch.update(usersCollection.document(creatorId), "groupIds",
            FieldValue.arrayUnion(docRef.id))
        // Creating a group marks the user as unlocked.
        batch.set(usersCollection.document(creatorId), mapOf("hasUnlocked" to true),
            com.google.firebase.firestore.SetOptions.merge())
        batch.commit().await()
        return group
    }

    /**
     * The incoming session's id is replaced with the generated document id, and the returned copy
     * is the one that was stored.
     */
    suspend fun createGameSession(session: GameSession): GameSession {
        val docRef = gameSessionsCollection.document()
        val newSession = session.copy(id = docRef.id)
        docRef.set(newSession).await()
        return newSession
    }

    suspend fun getActiveGameSessions(groupId: String): List<GameSession> {
        // Fetches every session of the group, not only the open ones, and filters after the read.
        return gameSessionsCollection
            .whereEqualTo("groupId", groupId)
            .get()
            .await()
            .documents
            .mapNotNull { doc -> runCatching { doc.toObject(GameSession::class.java) }.getOrNull() }
            // Ended games are dropped client-side.
            .filter { it.phase != GamePhase.ENDED }
            .sortedByDescending { it.createdAt } // newest first
    }

    /**
     * Votes live one per user, keyed by user id, which is how addVote writes them.
     */
    fun observeVotes(postId: String) = postsCollection.document(postId)
        .collection("votes").asFlow<Vote>()

    suspend fun savePost(post: Post) {
        // Throws IllegalArgumentException before any write when the post has no id.
        val id = requireNotNull(post.id) { "post.id required" }
        postsCollection.document(id).set(post).await()
    }

    suspend fun getPost(postId: String): Post? {
        return postsCollection.document(postId).get().await().toObject(Post::class.java)
    }

    suspend fun setVerdict(postId: String, userId: String, isBanger: Boolean) {
        // One verdict document per user, so a second call overwrites that user's earlier verdict.
        postsCollection.document(postId).collection("verdicts").document(userId)
            .set(com.vallazo.app.data.model.Verdict(isBanger = isBanger, createdAt = Timestamp.now())).await()
    }

    suspend fun setReaction(postId: String, userId: String, emoji: String) {
        // The document id joins emoji and user, e.g. "🔥" and "u1" give "🔥_u1"; a user holds at
        // most one document per emoji, and deleteReaction rebuilds the same id.
        postsCollection.document(postId).collection("reactions").document("${emoji}_$userId")
            .set(com.vallazo.app.data.model.Reaction(emoji = emoji, userId = userId)).await()
    }

    suspend fun deleteReaction(postId: String, userId: String, emoji: String) {
        postsCollection.document(postId).collection("reactions").document("${emoji}_$userId")
            .delete().await()
    }

    suspend fun addComment(postId: String, comment: Comment) {
        val docRef = postsCollection.document(postId).collection("comments").document()
        docRef.set(comment.copy(id = docRef.id)).await()
    }

    suspend fun reportPost(reporterId: String, reportedUserId: String, postId: String) {
        // Each report gets its own auto-id document, so repeated reports by the same user are all
        // kept.
        db.collection("reports").add(
            mapOf(
                "reporterId" to reporterId,
                "reportedUserId" to reportedUserId,
                "postId" to postId,
                "reason" to "post",
                "createdAt" to FieldValue.serverTimestamp()
            )
        ).await()
    }

    suspend fun blockUser(blockerId: String, blockedId: String) {
        // Keyed by the blocked user's id, so blocking twice just refreshes blockedAt.
        usersCollection.document(blockerId).collection("blocked").document(blockedId)
            .set(mapOf("blockedAt" to FieldValue.serverTimestamp())).await()
    }

    // A null prompt clears the stored one.
    suspend fun updateRound(gameId: String, roundIndex: Int, roundPlayerIds: List<String>, roundPrompt: String?) {
        // roundRevealed is reset on every new round so scores stay hidden until revealRoundScores
        // runs; FieldValue.delete in an update removes the field.
        val update = mapOf<String, Any>(
            "roundIndex" to roundIndex,
            "roundRevealed" to false,
            "roundPlayerIds" to roundPlayerIds,
            "roundPrompt" to (roundPrompt ?: FieldValue.delete())
        )
        gameSessionsCollection.document(gameId).update(update).await()
    }

    suspend fun startRound(gameId: String, roundPlayerIds: List<String>, roundPrompt: String?) {
        // Also moves the session to "active" and forces roundIndex to 0; like any update, it fails
        // if the session document is missing.
        val update = mapOf<String, Any>(
            "status" to "active",
            "roundIndex" to 0,
            "roundRevealed" to false,
            "roundPlayerIds" to roundPlayerIds,
            "roundPrompt" to (roundPrompt ?: FieldValue.delete())
        )
        gameSessionsCollection.document(gameId).update(update).await()
    }

    suspend fun revealRoundScores(gameId: String, scores: LinkedHashMap<String, *>) {
        // Replaces the whole scores field with the given map rather than merging per player.
        gameSessionsCollection.document(gameId).update(
            mapOf("roundRevealed" to true, "scores" to scores)
        ).await()
    }

    suspend fun endGame(gameId: String, scores: LinkedHashMap<String, *>?) {
        // Passing null scores leaves any previously stored scores untouched; endedAt is set by the
        // server clock.
        val update = mutableMapOf<String, Any>("status" to "ended", "endedAt" to FieldValue.serverTimestamp())
        if (scores != null) update["scores"] = scores
        gameSessionsCollection.document(gameId).update(update).await()
    }

    suspend fun updateDareOutcome(gameId: String, dareId: String, outcome: String) {
        // Only the outcome field changes; the dare document must already exist.
        gameSessionsCollection.document(gameId)
            .collection("dares").document(dareId)
            .update(mutableMapOf<String, Any>("outcome" to outcome)).await()
    }

    suspend fun saveAnswer(gameId: String, answer: GameAnswer) {
        // Without an id, the answer is keyed by round and uid, e.g. round 2 and uid "u1" give
        // "2_u1", so resaving a player's answer for that round overwrites it.
        val docId = answer.id ?: "${answer.round}_${answer.uid}"
        gameSessionsCollection.document(gameId)
            .collection("answers").document(docId)
            .set(answer.copy(id = docId)).await()
    }

    suspend fun saveDares(gameId: String, dareIds: ArrayList<Triple<String, String, Int>>) {
        val dares = gameSessionsCollection.document(gameId).collection("dares")
        val batch = db.batch()
        // Each triple is (dare id, assignee, order); one missing dare document fails the whole
        // batch, and a Firestore batch holds at most 500 writes.
        dareIds.forEach { (id, assignedTo, order) ->
            batch.update(dares.document(id), mapOf("assignedTo" to assignedTo, "order" to order))
        }
        batch.commit().await()
    }

    // Add or remove a player from the session roster.
    suspend fun setPlayerInGame(gameId: String, userId: String, displayName: String, inGame: Boolean) {
        // The dotted key targets one entry of the playerNames map, so other players' names stay as
        // they are; with inGame false this does the same as removePlayerFromGame.
        val updates = mutableMapOf<String, Any>(
            "playerIds" to if (inGame) FieldValue.arrayUnion(userId)
                           else FieldValue.arrayRemove(userId),
            "playerNames.$userId" to if (inGame) displayName else FieldValue.delete()
        )
        gameSessionsCollection.document(gameId).update(updates).await()
    }

    suspend fun removePlayerFromGame(gameId: String, userId: String) {
        gameSessionsCollection.document(gameId).update(
            "playerIds", FieldValue.arrayRemove(userId),
            "playerNames.$userId", FieldValue.delete()
        ).await()
    }

    suspend fun addDare(gameId: String, dare: GameDare) {
        val docRef = gameSessionsCollection.document(gameId).collection("dares").document()
        docRef.set(dare.copy(id = docRef.id)).await()
    }

    suspend fun addVote(postId: String, userId: String, type: String, value: String) {
        // Keyed by user id, so each user keeps a single vote per post and a new vote replaces the
        // old one.
        postsCollection.document(postId).collection("votes").document(userId)
            .set(Vote(type = type, value = value, createdAt = Timestamp.now())).await()
    }

    // ── Friendships ──

    suspend fun getFriendIds(userId: String): List<String> {
        // Friendship documents store both user ids sorted in userIds; null results of otherId are
        // dropped and distinct removes repeats.
        return db.collection("friendships")
            .whereArrayContains("userIds", userId).get().await()
            .documents.mapNotNull { runCatching { it.toObject(Friendship::class.java) }.getOrNull() }
            .mapNotNull { it.otherId(userId) }.distinct()
    }

    suspend fun getFriendUsers(userId: String): List<AppUser> {
        // Runs the friendship query and then the chunked user lookup, and sorts the result by
        // display name.
        return getUsersByIds(getFriendIds(userId)).sortedBy { it.displayName }
    }

    val friendRequestsCollection get() = db.collection("friendRequests")

    suspend fun sendFriendRequest(fromUser: AppUser, toId: String) {
        // Returns silently, without writing, when the sender has no id or targets themselves.
        val fromId = fromUser.id ?: return
        if (fromId == toId) return
        // pairKey is ordered, so A→B and B→A are separate request documents.
        val docRef = friendRequestsCollection.document(pairKey(fromId, toId))
        // An existing request is left unchanged, keeping its original createdAt.
        if (docRef.get().await().exists()) return // already requested
        docRef.set(FriendRequest(fromId = fromId, fromName = fromUser.displayName,
            fromPhotoURL = fromUser.photoURL, toId = toId, createdAt = Timestamp.now())).await()
    }

    suspend fun getSentFriendRequestIds(userId: String): Set<String> {
        // Returns recipient ids of this user's outgoing requests; duplicates collapse in the set.
        return friendRequestsCollection.whereEqualTo("fromId", userId).get().await()
            .documents.mapNotNull { runCatching { it.toObject(FriendRequest::class.java) }.getOrNull() }
            .map { it.toId }.toSet()
    }

    suspend fun acceptFriendRequest(request: FriendRequest) {
        val (fromId, toId) = request.fromId to request.toId
        val friendships = db.collection("friendships")
        // Sorting makes the key independent of direction: "b" and "a" give "a_b", the same
        // document from either side.
        val key = listOf(fromId, toId).sorted().joinToString("_")
        val docRef = friendships.document(key)
        if (!docRef.get().await().exists()) {
            // The document is created only when missing, so accepting twice keeps the first
            // createdAt.
            docRef.set(Friendship(userIds = listOf(fromId, toId).sorted(), createdAt = Timestamp.now())).await()
        }
        // Delete the request in both directions; failures are ignored.
        runCatching { friendRequestsCollection.document(pairKey(fromId, toId)).delete().await() }
        // Both directions are removed because each user may have sent a request to the other under
        // its own ordered key.
        runCatching { friendRequestsCollection.document(pairKey(toId, fromId)).delete().await() }
    }

    // Username reservations: usernames/{name} -> { uid }.
    val usernamesCollection get() = db.collection("usernames")

    suspend fun isUsernameAvailable(username: String): Boolean {
        // Only the existence of the mapping document is checked; the user documents are not
        // consulted.
        val doc = usernamesCollection.document(username).get().await()
        return !doc.exists()
    }

    // Reserve a username: write the public mapping, then store it on the user doc.
    suspend fun reserveUsername(username: String, userId: String) {
        // The mapping is written first; the user update then fails if the user document does not
        // exist.
        usernamesCollection.document(username).set(mapOf("uid" to userId)).await()
        usersCollection.document(userId).update("username", username).await()
    }

    suspend fun updateUsername(newUsername: String, oldUsername: String?, userId: String) {
        // Reserve the new name and point the user doc at it, then free the old one (best-effort).
        usernamesCollection.document(newUsername).set(mapOf("uid" to userId)).await()
        usersCollection.document(userId).update("username", newUsername).await()
        // The old mapping is freed only when there was one and it differs, so re-saving the same
        // name never deletes the mapping just written.
        if (!oldUsername.isNullOrEmpty() && oldUsername != newUsername) {
            runCatching { usernamesCollection.document(oldUsername).delete().await() }
        }
    }

    // ── My access codes ──

    suspend fun getAccessCodes(userId: String): List<com.vallazo.app.data.model.InviteCode> {
        // Firestore needs a composite index to serve this equality filter combined with orderBy on
        // createdAt.
        val snap = db.collection("accessCodes").whereEqualTo("ownerId", userId)
            .orderBy("createdAt", com.google.firebase.firestore.Query.Direction.DESCENDING).get().await()
        return snap.documents.mapNotNull { doc ->
            runCatching { doc.toObject(com.vallazo.app.data.model.InviteCode::class.java) }.getOrNull()
        }
    }

    // ── Groups & invites ──

    suspend fun getGroupById(groupId: String): PartyGroup? {
        return groupsCollection.document(groupId).get().await().toObject(PartyGroup::class.java)
    }

    suspend fun findGroupByInviteCode(inviteCode: String): PartyGroup? {
        // Returns the first match only; null when none exists or the match fails to deserialize.
        return groupsCollection.whereEqualTo("inviteCode", inviteCode).limit(1)
            .get().await().documents.mapNotNull { runCatching { it.toObject(PartyGroup::class.java) }.getOrNull() }
            .firstOrNull()
    }

    val groupInvitesCollection get() = db.collection("groupInvites")

    suspend fun createGroupInvite(group: PartyGroup, fromUser: AppUser, toId: String) {
        val groupId = group.id ?: return
        val fromId = fromUser.id ?: return
        // Keyed by group and recipient, so a second invite to the same person for the same group
        // is skipped regardless of sender.
        val docRef = groupInvitesCollection.document(pairKey(groupId, toId))
        if (docRef.get().await().exists()) return // already invited
        docRef.set(GroupInvite(groupId = groupId, groupName = group.name, groupEmoji = group.emoji,
            fromId = fromId, fromName = fromUser.displayName, toId = toId, createdAt = Timestamp.now())).await()
    }

    /**
     * Returns everyone holding a pending invite document for the group.
     */
    suspend fun getGroupInviteRecipientIds(groupId: String): Set<String> {
        return groupInvitesCollection.whereEqualTo("groupId", groupId).get().await()
            .documents.mapNotNull { runCatching { it.toObject(GroupInvite::class.java) }.getOrNull() }
            .map { it.toId }.toSet()
    }

    // Accepting a group invite is just a member-add + invite cleanup.
    suspend fun acceptGroupInvite(invite: GroupInvite, userId: String) {
        // The member is added first; if that throws, the invite document stays in place.
        addMemberToGroup(invite.groupId, userId)
        // Delete the invite.
        groupInvitesCollection.document(pairKey(invite.groupId, invite.toId)).delete().await()
    }

    // ── Paged feeds ──

    suspend fun getGroupPosts(
        groupId: String,
        startAfter: com.google.firebase.firestore.DocumentSnapshot?,
        limit: Int
    ): PostPage {
        // Pages newest first; pass the previous page's cursor as startAfter to continue.
        var query = postsCollection.whereEqualTo("groupId", groupId)
            .orderBy("createdAt", com.google.firebase.firestore.Query.Direction.DESCENDING)
            .limit(limit.toLong())
        if (startAfter != null) query = query.startAfter(startAfter)
        val snap = query.get().await()
        val posts = snap.documents.mapNotNull { runCatching { it.toObject(Post::class.java) }.getOrNull() }
        // The cursor is the last raw snapshot, even if it failed to map, and the flag is true when
        // fewer than limit documents came back, e.g. 12 of 20.
        return PostPage(posts, snap.documents.lastOrNull(), snap.documents.size < limit)
    }

    suspend fun getPostsByGroupIds(
        groupIds: List<String>,
        startAfter: com.google.firebase.firestore.DocumentSnapshot?,
        limit: Int
    ): PostPage {
        // With no groups there is nothing to query, so an empty, finished page is returned.
        if (groupIds.isEmpty()) return PostPage(emptyList(), null, true)
        // Firestore caps `whereIn` at 30 values; sample the first ones.
        var query = postsCollection.whereIn("groupId", groupIds.take(30))
            .orderBy("createdAt", com.google.firebase.firestore.Query.Direction.DESCENDING)
            .limit(limit.toLong())
        // The cursor must come from a query with the same group list, or the page position is
        // meaningless.
        if (startAfter != null) query = query.startAfter(startAfter)
        val snap = query.get().await()
        val posts = snap.documents.mapNotNull { runCatching { it.toObject(Post::class.java) }.getOrNull() }
        return PostPage(posts, snap.documents.lastOrNull(), snap.documents.size < limit)
    }

    /** Keep only the given groupIds the user still actually belongs to, per group memberIds. Best-effort: on
     *  read error just trust the list. */
    suspend fun filterUsersSharingGroup(myUid: String, groupIds: List<String>): List<String> {
        // Returns early, before any read, when either input is empty.
        if (groupIds.isEmpty() || myUid.isEmpty()) return emptyList()
        // A failed read returns the input unchanged rather than an empty list.
        val found = runCatching { getGroupsByIds(groupIds) }.getOrElse { return groupIds }
        // A group counts as live only if its document was found, deserialized and lists myUid
        // among its members.
        val live = found.filter { myUid in it.memberIds }.mapNotNull { it.id }.toSet()
        // Self-heal: remove the ids the live read says we're no longer a member of from the user doc.
        // Best-effort; the returned list is correct regardless.
        val stale = (groupIds.toSet() - live)
        if (stale.isNotEmpty()) runCatching {
            // Removes all stale ids in one arrayRemove; a failure is swallowed because the return
            // value does not depend on it.
            usersCollection.document(myUid).update("groupIds", FieldValue.arrayRemove(*stale.toTypedArray())).await()
        }
        return groupIds.filter { it in live }
    }

    suspend fun markNotificationsRead(myUid: String, ids: ArrayList<String>) {
        if (ids.isEmpty()) return
        // All notifications are marked in one batch, so one missing notification document fails
        // all of them, silently.
        val batch = db.batch()
        ids.forEach {
            batch.update(usersCollection.document(myUid).collection("notifications").document(it), "read", true)
        }
        runCatching { batch.commit().await() }
    }

    suspend fun markTutorialSeen(userId: String) {
        // Errors, including a missing user document, are swallowed.
        runCatching { usersCollection.document(userId).update("seenTutorial", true).await() }
    }

    suspend fun markPostViewed(userId: String, postId: String) {
        // Keyed by post id, so viewing again only refreshes viewedAt.
        db.collection("users").document(userId).collection("viewedPosts").document(postId)
            .set(mapOf("viewedAt" to FieldValue.serverTimestamp())).await()
    }

    suspend fun getGroupsByIds(ids: List<String>): List<PartyGroup> {
        if (ids.isEmpty()) return emptyList()
        // Splits into queries of at most 30 ids each, e.g. 65 ids run as 30, 30 and 5; missing ids
        // are simply absent from the result.
        return ids.chunked(30).flatMap { chunk ->
            groupsCollection.whereIn(FieldPath.documentId(), chunk).get().await().documents
                .mapNotNull { runCatching { it.toObject(PartyGroup::class.java) }.getOrNull() }
        }
    }

    suspend fun getUsersByIds(ids: List<String>): List<AppUser> {
        // An empty whereIn list is not allowed by Firestore, hence the early return.
        if (ids.isEmpty()) return emptyList()
        // Firestore `whereIn` allows at most 30 values per query.
        return ids.chunked(30).flatMap { chunk ->
            usersCollection.whereIn(FieldPath.documentId(), chunk).get().await().documents
                .mapNotNull { runCatching { it.toObject(AppUser::class.java) }.getOrNull() }
        }
    }

    /**
     * Fetch posts authored by [authorId], constrained to the given groups.
     */
    suspend fun getAuthorPosts(
        authorId: String,
        groupIds: List<String>,
        startAfter: com.google.firebase.firestore.DocumentSnapshot?,
        limit: Int
    ): PostPage {
        // Only the first 30 group ids are used, as in getPostsByGroupIds.
        if (groupIds.isEmpty()) return PostPage(emptyList(), null, true)
        var query = postsCollection
            .whereEqualTo("authorId", authorId)
            .whereIn("groupId", groupIds.take(30))
            .orderBy("createdAt", com.google.firebase.firestore.Query.Direction.DESCENDING)
            .limit(limit.toLong())
        if (startAfter != null) query = query.startAfter(startAfter)
        val snap = query.get().await()
        val posts = snap.documents.mapNotNull { runCatching { it.toObject(Post::class.java) }.getOrNull() }
        return PostPage(posts, snap.documents.lastOrNull(), snap.documents.size < limit)
    }

    suspend fun getUser(userId: String): AppUser? {
        // Returns null when the document is missing.
        return usersCollection.document(userId).get().await().toObject(AppUser::class.java)
    }

    suspend fun getUsersInvitedBy(userId: String): List<AppUser> {
        // Returns the users whose invitedBy field equals this user id, in no specified order.
        return usersCollection.whereEqualTo("invitedBy", userId).get().await()
            .documents.mapNotNull { runCatching { it.toObject(AppUser::class.java) }.getOrNull() }
    }

    suspend fun addMemberToGroup(groupId: String, userId: String) {
        // The group update runs on its own before the user batch; a missing group fails here
        // before the user is touched.
        groupsCollection.document(groupId).update("memberIds", FieldValue.arrayUnion(userId)).await()
        // The batch commits the groupIds entry and hasUnlocked flag together, and fails if the
        // user document is missing.
        val batch = db.batch()
        batch.update(usersCollection.document(userId), "groupIds",
            FieldValue.arrayUnion(groupId))
        // Joining a group marks the user as unlocked.
        batch.set(usersCollection.document(userId), mapOf("hasUnlocked" to true),
            com.google.firebase.firestore.SetOptions.merge())
        batch.commit().await()
    }

    suspend fun removeMemberFromGroup(groupId: String, userId: String) {
        // Two separate updates: if the second fails, the group no longer lists the user while the
        // user still lists the group.
        groupsCollection.document(groupId).update("memberIds", FieldValue.arrayRemove(userId)).await()
        usersCollection.document(userId).update("groupIds", FieldValue.arrayRemove(groupId)).await()
    }

    // ── Events ──

    suspend fun getEventByCode(eventCode: String): com.vallazo.app.data.model.PartyEvent? {
        // Returns the first event with this code, or null.
        return db.collection("events").whereEqualTo("eventCode", eventCode).limit(1)
            .get().await().documents
            .mapNotNull { runCatching { it.toObject(com.vallazo.app.data.model.PartyEvent::class.java) }.getOrNull() }
            .firstOrNull()
    }

    /**
     * Request to join an event: creates (or overwrites) the caller's pending request doc.
     */
    suspend fun requestToJoinEvent(eventId: String, user: AppUser) {
        // Throws IllegalArgumentException when the user has no id, before writing.
        val uid = requireNotNull(user.id)
        // The request is keyed by the user id, so requesting again resets status to "pending" and
        // refreshes createdAt.
        db.collection("events").document(eventId)
            .collection("requests").document(uid)
            .set(
                mapOf(
                    "status" to "pending",
                    "name" to user.displayName,
                    "photoURL" to user.photoURL,
                    "createdAt" to FieldValue.serverTimestamp()
                )
            )
            .await()
    }
}

/**
 * Joins with "_"; for example, pairKey("a", "b") is "a_b".
 */
private fun pairKey(a: String, b: String) = "${a}_$b"
