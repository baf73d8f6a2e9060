/*
 * Fetches the friend users for the given id, returning an empty list for a null id, a failed fetch
 * or a null result.
 */
package app.ui.group

import app.firestore.listeners.FirestoreRepository
import com.vallazo.app.data.model.AppUser

class ListLoadByIdCoroutine(
    private val id: String?,
    private val repository: FirestoreRepository,
) {
    suspend fun run(): List<AppUser> {
        val id = id ?: return emptyList()
        return runCatching { repository.getFriendUsers(id) }.getOrDefault(emptyList()) ?: emptyList()
    }
}
