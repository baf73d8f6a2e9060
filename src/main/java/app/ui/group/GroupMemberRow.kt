/*
 * Renders one row of a lazy group-member list. It takes the user at the item index and shows it in
 * a shared header, with no handle and no self marker. The header's trailing content is an invite
 * section that gets the group, scope, repository and shared members state.
 */
package app.ui.group

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.PartyGroup
import app.di.AppContainer
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

class GroupMemberRow(
    private val groups: ArrayList<AppUser>,
    private val onUserClick: (String) -> Unit,
    private val currentUser: AppUser?,
    private val scope: CoroutineScope,
    private val repository: AppContainer,
    private val group: PartyGroup,
    private val membersState: MutableState<List<AppUser>>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, i: Int) {
        // The index must lie within groups, so the lazy item count has to match this list's size.
        val user = groups[i]
        val userId = user.id ?: ""
        // The callback is remembered per userId and onUserClick, so recompositions reuse the same
        // lambda. A user with a null id is clicked as the empty string.
        val rowClick = remember(userId, onUserClick) { { onUserClick(userId) } }
        UserHeader(
            user = user,
            username = null,
            selfTag = "",
            onRowClick = rowClick,
        ) {
            InviteSection(
                membersState = membersState,
                currentUser = currentUser,
                group = group,
                scope = scope,
                userId = userId,
                repository = repository,
            )
        }
    }
}
