/*
 * Loads the users listed in a group's memberIds and sorts them by display name, ignoring case.
 */
package app.ui.group

import app.firestore.listeners.FirestoreRepository
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.PartyGroup

class SortedGroupMembersCoroutine(
    private val group: PartyGroup,
    private val repository: FirestoreRepository,
) {
    suspend fun run(): List<AppUser> {
        val users =
            runCatching {
                repository.getUsersByIds(group.memberIds)
            }.getOrDefault(emptyList())
        // A failed fetch reaches here as an empty list, so the result is then empty.
        return users.sortedWith(DisplayNameComparator())
    }
}
