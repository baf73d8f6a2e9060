/*
 * Loads a post's group members into members, sorted by SortComparator(1), while loading is raised.
 * A missing group yields an empty list, and any failure leaves members unchanged.
 */
package app.feed

import androidx.compose.runtime.MutableState
import app.di.AppContainer
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Post

suspend fun postMembersLoader(
    loading: MutableState<Boolean>,
    repo: AppContainer,
    post: Post,
    members: MutableState<List<AppUser>>
) {
    loading.value = true
    runCatching {
        val group = repo.firestore.getGroupById(post.groupId)
        val memberIds = group?.memberIds ?: emptyList()
        repo.firestore.getUsersByIds(memberIds)
    }.onSuccess { users ->
        members.value = users.sortedWith(SortComparator(1))
    }
    loading.value = false
}
