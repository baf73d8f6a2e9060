/*
 * Builds one row of a lazy user list. For the indexed user it derives an @-prefixed handle and a
 * self marker, then shows a header whose trailing content is a friend action button. That button
 * shares the scope, repository, members state and selected-user state.
 */
package app.ui.group

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.vallazo.app.data.model.AppUser
import app.di.AppContainer
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * Row content for a lazy list, built from the item index. The index must lie within users, or
 * indexing throws.
 */
class MemberRow(
    private val users: List<AppUser>,
    private val currentUserId: String,
    private val onUserClick: (String) -> Unit,
    private val currentUser: AppUser?,
    private val scope: CoroutineScope,
    private val repository: AppContainer,
    private val membersState: MutableState<List<AppUser>>,
    private val onSelectedUserChange: MutableState<AppUser?>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, i: Int) {
        val user = users[i]
        val userId = user.id ?: ""
        // A null or empty username gives no tag, so the header gets null. For example, username
        // "sam" gives "@sam".
        val tag = if (user.username?.takeIf { it.isNotEmpty() } != null) "@${user.username}" else null
        // The non-empty check stops users with no id from being marked as you when currentUserId
        // is also empty.
        val selfTag = if (userId == currentUserId && userId.isNotEmpty()) "  (you)" else ""
        // Keyed on userId and onUserClick, so the same click lambda survives recomposition until
        // either changes.
        val rowClick = remember(userId, onUserClick) { { onUserClick(userId) } }
        UserHeader(
            user = user,
            username = tag,
            selfTag = selfTag,
            onRowClick = rowClick,
        ) {
            FriendActionButton(
                userId = userId,
                currentUserId = currentUserId,
                currentUser = currentUser,
                scope = scope,
                repository = repository,
                membersState = membersState,
                onSelectedUserChange = onSelectedUserChange,
            )
        }
    }
}
