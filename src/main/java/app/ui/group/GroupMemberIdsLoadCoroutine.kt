/*
 * Fetches a group's invite recipient ids, or an empty set when the group has no id.
 */
package app.ui.group

import app.firestore.listeners.FirestoreRepository
import com.vallazo.app.data.model.PartyGroup

class GroupMemberIdsLoadCoroutine(
    private val group: PartyGroup,
    private val repository: FirestoreRepository,
) {
    suspend fun run(): Set<String> {
        val gid = group.id ?: return emptySet()
        // A failed fetch or a null result also becomes an empty set.
        return runCatching { repository.getGroupInviteRecipientIds(gid) }.getOrDefault(emptySet()) ?: emptySet()
    }
}
