/*
 * Loads entries for the current user's group ids into membersState. A null user or null ids
 * queries an empty list, and any thrown failure stores an empty list.
 */
package app.ui.group

import com.vallazo.app.data.model.AppUser
import androidx.compose.runtime.MutableState
import app.di.AppContainer
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.GroupMembersLoader(repository: AppContainer, currentUser: AppUser?, membersState: MutableState<List<AppUser>>) {
    val fetchedFriends = try {
        val fetchedGroups = currentUser?.groupIds ?: emptyList()
        repository.firestore.getGroupsByIds(fetchedGroups)
    } catch (e: Throwable) {
        emptyList()
    }
    membersState.value = fetchedFriends
}
