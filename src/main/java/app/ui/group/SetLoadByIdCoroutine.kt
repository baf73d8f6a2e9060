/*
 * Fetches friend ids for an id as a set, empty when the id is null or the fetch fails.
 */
package app.ui.group

import app.firestore.listeners.FirestoreRepository

class SetLoadByIdCoroutine(
    private val id: String?,
    private val repository: FirestoreRepository,
) {
    suspend fun run(): Set<String> {
        id ?: return emptySet()
        // Duplicate ids collapse in toSet.
        return runCatching { repository.getFriendIds(id).toSet() }.getOrDefault(emptySet())
    }
}
