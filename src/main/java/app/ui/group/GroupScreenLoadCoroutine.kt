/*
 * Fills a group screen's state by starting five loads at once in the caller's scope and storing
 * each result in its MutableState. Each load catches its own failure and returns an empty result
 * instead. The results are written in a fixed order, so a slow load holds back the writes after
 * it, even when those loads have already finished.
 */
package app.ui.group

import androidx.compose.runtime.MutableState
import app.AppContainer
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.PartyGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class GroupScreenLoadCoroutine(
    private val repositoryHolder: AppContainer,
    private val group: PartyGroup,
    private val groupId: String,
    private val membersFlow: MutableState<List<AppUser>>,
    private val usersFlow: MutableState<Set<String>>,
    private val statsFlow: MutableState<Set<String>>,
    private val eventsFlow: MutableState<Set<String>>,
    private val detailsFlow: MutableState<List<AppUser>>,
) {
    suspend fun run(scope: CoroutineScope) {
        val repository = repositoryHolder.repository
        val membersDef =
            scope.async {
                SortedGroupMembersCoroutine(group, repository).run()
            }
        // The friend loads take groupId, while the member and invite loads read their ids from
        // group itself.
        val friendsDef =   scope.async {
            ListLoadByIdCoroutine(groupId, repository).run()
        }
        val friendIdsDef = scope.async {
            SetLoadByIdCoroutine(groupId, repository).run()
        }
        val sentRequestsDef = scope.async {
            SetLoadByNameCoroutine(groupId, repository).run()
        }
        val inviteRecipientIdsDef =  scope.async {
            GroupMemberIdsLoadCoroutine(group, repository).run()
        }
        // membersFlow receives the friend users; the sorted group members go to detailsFlow last.
        membersFlow.value = friendsDef.await()
        usersFlow.value = friendIdsDef.await()
        statsFlow.value = sentRequestsDef.await()
        eventsFlow.value = inviteRecipientIdsDef.await()
        detailsFlow.value = membersDef.await()
    }
}
