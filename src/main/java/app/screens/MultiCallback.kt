/*
 * Routes three unrelated screen callbacks through one function object. Each public constructor
 * packs its arguments into the same four untyped slots and fixes the branch number that unpacks
 * them. Branch 0 starts an avatar upload for a picked image. Branch 1 marks the current view-once
 * post as seen. Branch 2 closes a dialog and sends an invite by username.
 */
package app.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.di.AppContainer
import app.feed.NoOpRunnable
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Post
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import t0.e_2

// One callback class for three screens; the constructor used picks the branch.
class MultiCallback private constructor(
    val branch: Int,
    val scope: Any?,
    val state: Any?,
    val user: Any?,
    val extra: Any?,
) : Function1<Any?, Any?> {

    /**
     * The arguments are stored out of order: userState goes into the user slot and context into
     * the extra slot.
     */
    constructor(scope: CoroutineScope, statusState: MutableState<*>, context: Context, userState: MutableState<*>) : this(0, scope, statusState, userState, context)

    constructor(posts: List<*>, pagerState: e_2, currentUserId: String?, viewedOnceIds: MutableSet<String>) : this(1, posts, pagerState, currentUserId, viewedOnceIds)

    constructor(user: AppUser?, scope: CoroutineScope, state: MutableState<Boolean>, extra: AppContainer) : this(2, scope, state, user, extra)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        when (branch) {
            0 -> {
                val coroutineScope = scope as CoroutineScope
                val statusState = state as MutableState<*>
                val context = extra as Context
                val userState = user as MutableState<*>
                // A null uri, as when nothing was picked, launches no upload.
                val uri = input as Uri?
                if (uri != null) {
                    coroutineScope.launch { uploadAvatar(statusState, context, uri, userState) }
                }
                return Unit
            }
            1 -> {
                val posts = scope as List<*>
                val pagerState = state as e_2
                val currentUserId = user as String?
                val viewedOnceIds = extra as MutableSet<String>
                // An index past the end of the list gives null, and nothing is recorded.
                val currentPost =
                    posts.getOrNull(pagerState.i()) as Post?
                if (currentPost != null &&
                    currentPost.isViewOnce &&
                    currentPost.authorId != currentUserId
                ) {
                    // Only view-once posts by other authors that have an id are added, and adding
                    // an id that is already in the set changes nothing.
                    currentPost.id?.let { viewedOnceIds.add(it) }
                }
                return NoOpRunnable()
            }
            else -> {
                val currentUser = user as AppUser?
                val coroutineScope = scope as CoroutineScope
                val dialogVisible = state as MutableState<Boolean>
                val container = extra as AppContainer
                val text = input as String
                // The dialog closes first, so it closes even when the early returns below skip the
                // invite.
                dialogVisible.value = false
                val id = currentUser?.id ?: return Unit
                // Trimming turns "  bob " into "bob", and an input made only of spaces becomes
                // empty and sends nothing.
                val username = text.trim()
                if (username.isEmpty()) return Unit
                coroutineScope.launch { sendInvite(id, username, container) }
                return Unit
            }
        }
    }
}
