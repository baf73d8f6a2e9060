/*
 * Fills a lazy list with two sections: the group's members under a header, then an invite header
 * followed by either one row per invitable friend or a single empty-state item. The builder is
 * itself a function of LazyListScope, so it can be passed wherever a list content lambda is
 * expected. Each row builds a fresh MemberRow or GroupMemberRow from the shared states, scope and
 * container, then invokes it for that item.
 */
package app.ui.group

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.di.AppContainer
import app.game.actions.PoolHeaderLambda
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.PartyGroup
import kotlinx.coroutines.CoroutineScope

class GroupContentBuilder(
    private val members: List<AppUser>,
    private val invitableFriends: ArrayList<AppUser>,
    private val groupId: String,
    private val onMessage: (Any?) -> Unit,
    private val user: AppUser,
    private val scope: CoroutineScope,
    private val api: AppContainer,
    private val membersState: MutableState<List<Any?>>,
    private val invitesState: MutableState<List<Any?>>,
    private val group: PartyGroup,
    private val groupState: MutableState<PartyGroup?>,
) : (LazyListScope) -> Unit {
    override fun invoke(value: LazyListScope) {
        val listScope = value
        listScope.item(key = "header-members") { PoolHeaderLambda(1, members)() }
        // Rows are keyed by user id so their state follows the user when the list changes; Compose
        // rejects duplicate keys in one list, so ids must be unique across members and friends.
        listScope.items(
            items = members,
            key = { it.id },
        ) { member ->
            MemberRow(
                members,
                groupId,
                onMessage,
                user,
                scope,
                api,
                membersState,
                invitesState,
            ).invoke(member)
        }
        listScope.item(key = "header-invite", content = GroupComposables.MenuIconThird)
        val friends = invitableFriends
        // An empty friend list still adds one placeholder item, so the invite section never has
        // only its header.
        if (friends.isEmpty()) {
            listScope.item(key = "invite-empty", content = GroupComposables.MenuIconFourth)
        } else {
            listScope.items(
                items = friends,
                key = { it.id },
            ) { friend ->
                GroupMemberRow(
                    friends,
                    onMessage,
                    user,
                    scope,
                    api,
                    group,
                    groupState,
                ).invoke(friend)
            }
        }
    }
}
