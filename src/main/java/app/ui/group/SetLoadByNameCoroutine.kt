/*
 * Fetches the sent friend request ids for the given id; a null id, a failure or a null result
 * gives an empty set.
 */
package app.ui.group

import app.firestore.listeners.FirestoreRepository

class SetLoadByNameCoroutine(
    private val id: String?,
    private val repository: FirestoreRepository,
) {
    suspend fun run(): Set<String> {
        val id = id ?: return emptySet()
        return runCatching { repository.getSentFriendRequestIds(id) }.getOrDefault(emptySet()) ?: emptySet()
    }
}
