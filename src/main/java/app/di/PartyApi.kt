package app.di

import androidx.compose.runtime.mutableStateOf
import app.ui.group.GroupMemberIdsLoadCoroutine
import app.ui.group.GroupSettingUpdateCoroutine
import app.ui.group.GroupUserAddCoroutine
import app.ui.group.ListLoadByIdCoroutine
import app.ui.group.SetLoadByNameCoroutine
import app.ui.group.SortedGroupMembersCoroutine
import app.ui.group.UserUpdateCoroutine
import app.ui.group.joinGroupCoroutine
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.GamePhase
import com.vallazo.app.data.model.GameSession
import com.vallazo.app.data.model.PartyGroup
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** What the group screens (app.ui.group.GroupScreenKt) ask of the back end, as `TniteApp.api`. */
class PartyApi(private val container: AppContainer) {
    private val firestore get() = container.firestore

    suspend fun createGroup(name: String, emoji: String): PartyGroup =
        firestore.createGroup(name.trim(), emoji, container.session.currentUid()!!)

    /**
     * The group's games that have not ended, newest first, as they change (the query that
     * getActiveGameSessions runs, listened to); a failed read gives none.
     */
    fun observeGames(groupId: String): Flow<List<GameSession>> = callbackFlow {
        val registration = firestore.gameSessionsCollection.whereEqualTo("groupId", groupId).addSnapshotListener { snapshot, _ ->
            trySend(snapshot?.documents.orEmpty().mapNotNull { runCatching { it.toObject(GameSession::class.java) }.getOrNull() }
                .filter { it.phase != GamePhase.ENDED }.sortedByDescending { it.createdAt })
        }
        awaitClose { registration.remove() }
    }

    suspend fun leaveGroup(groupId: String, userId: String?) {
        GroupSettingUpdateCoroutine({}, container, groupId, userId ?: return).run()
    }

    suspend fun loadMembers(group: PartyGroup): List<AppUser> = SortedGroupMembersCoroutine(group, firestore).run()

    suspend fun loadFriends(userId: String?): List<AppUser> = ListLoadByIdCoroutine(userId, firestore).run()

    suspend fun loadInvitedIds(group: PartyGroup): Set<String> = GroupMemberIdsLoadCoroutine(group, firestore).run()

    /** Ids of the people [userId] has sent a friend request to. */
    suspend fun loadRequestIds(userId: String?): Set<String> = SetLoadByNameCoroutine(userId, firestore).run()

    /** The group's creator is its admin. */
    fun loadAdminIds(group: PartyGroup): Set<String> = setOf(group.createdBy)

    suspend fun inviteToGroup(group: PartyGroup, friendId: String, user: AppUser?) {
        GroupUserAddCoroutine(container, group, user ?: return, friendId).run()
    }

    suspend fun sendFriendRequest(user: AppUser?, toId: String) {
        UserUpdateCoroutine(container, user ?: return, toId).run()
    }

    /** The groups [user] belongs to; a failed read gives none. */
    suspend fun loadGroups(user: AppUser?): List<PartyGroup> =
        runCatching { firestore.getGroupsByIds(user?.groupIds ?: emptyList()) }.getOrDefault(emptyList())

    /** Joins the group with invite code [code]; throws with the message to show when that fails. */
    suspend fun joinGroup(code: String): PartyGroup {
        val joined = mutableStateOf<PartyGroup?>(null)
        val error = mutableStateOf<String?>(null)
        joinGroupCoroutine(container, container.session.currentUid()!!, joined, mutableStateOf(code), mutableStateOf(false), error)
        return joined.value ?: throw IllegalArgumentException(error.value)
    }
}
