/*
 * Packs a click action into one zero-argument callable: five untyped slots hold its values, and
 * kind picks both the branch that runs and the type each slot is cast back to. Each secondary
 * constructor fixes one slot layout. invoke first makes any synchronous state change, such as
 * clearing the input, hiding a dialog or raising a loading flag, and then launches the suspend
 * work in the given scope. If the kind and the slot layout don't match, the casts throw
 * ClassCastException at click time.
 */
package app.feed

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.layer.GraphicsLayer
import app.di.AppContainer
import app.post.ui.ShareCardJob
import app.ui.group.GroupSettingUpdateCoroutine
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Post
import com.vallazo.app.data.model.Reaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Click handler; [kind] selects the action and how the stored values are read. */
class ActionRunner private constructor(
    val kind: Int,
    val user: Any?,
    val postId: Any?,
    val scope: CoroutineScope,
    val text: Any?,
    val repo: Any?,
    val sending: Any?,
) : () -> Unit {

    /**
     * Reaction layout, kind 3: user holds the chip, postId the user id, text the reactions state
     * and sending the post id.
     */
    constructor(
        chip: Chip,
        userId: String?,
        scope: CoroutineScope,
        reactions: MutableState<*>,
        repo: AppContainer,
        postId: String,
    ) : this(3, chip, userId, scope, reactions, repo, postId)

    /**
     * General layout with a caller-chosen kind: the state goes to text and extra to sending. Kind
     * 0 reads these as the input and the busy flag, and kind 5 as the dialog flag and the
     * completion callback.
     */
    constructor(
        user: AppUser?,
        scope: CoroutineScope,
        state: MutableState<*>,
        extra: Any?,
        repo: AppContainer,
        postId: String,
        kind: Int,
    ) : this(kind, user, postId, scope, state, repo, extra)

    /**
     * Kind 6, handled by the else branch. Slots: user=context, postId=layer, text=loading,
     * repo=post, sending=result.
     */
    constructor(
        scope: CoroutineScope,
        loading: MutableState<*>,
        result: MutableState<*>,
        context: Context,
        post: Post,
        layer: Any?,
    ) : this(6, context, layer, scope, loading, post, result)

    /**
     * Kind 1, a vote. Slots: text=userId, sending=option.
     */
    constructor(
        scope: CoroutineScope,
        repo: AppContainer,
        postId: String,
        userId: String?,
        option: String,
        user: AppUser,
    ) : this(1, user, postId, scope, userId, repo, option)

    /**
     * Any kind other than 0, 1, 3 and 5 takes the else branch and reads the slots as the share
     * layout.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                val currentUser = user as AppUser?
                val input = text as MutableState<String>
                val busy = sending as MutableState<Boolean>
                val container = repo as AppContainer
                val targetPostId = postId as String
                if (currentUser != null) {
                    val currentUserId = currentUser.id
                    if (currentUserId != null) {
                        val current = input.value.trim()
                        // Blank text, or a send already in flight, does nothing. For example, "
                        // hi " is sent as "hi".
                        if (current.isNotEmpty() && !busy.value) {
                            // The field is cleared before the send starts; a failed send puts the
                            // text back.
                            input.value = ""
                            scope.launch {
                                try {
                                    addCommentTask(busy, container, targetPostId, currentUserId, currentUser, current)
                                } catch (e: Exception) {
                                    // Cancellation is rethrown so the coroutine still ends as
                                    // cancelled. Only real failures restore the text, and they
                                    // restore its trimmed form.
                                    if (e is kotlinx.coroutines.CancellationException) throw e
                                    input.value = current
                                }
                            }
                        }
                    }
                }
            }
            1 -> {
                val container = repo as AppContainer
                val targetPostId = postId as String
                val userId = text as String?
                val option = sending as String
                val currentUser = user as AppUser
                // A null userId is passed through, and addVoteTask then skips the vote.
                scope.launch {
                    addVoteTask(container, targetPostId, userId, option, currentUser)
                }
            }
            3 -> {
                val chip = user as Chip
                val userId = postId as String?
                val reactions = text as State<List<Reaction>>
                val container = repo as AppContainer
                val targetPostId = sending as String
                val emoji = chip.emoji
                if (userId != null) {
                    // Whether this user already has this emoji is read from the reactions at click
                    // time, before the launch, and passed on.
                    val reacted = reactions.value.any { it.userId == userId && it.emoji == emoji }
                    scope.launch {
                        SubmitRequestCoroutine(reacted, container, targetPostId, userId, emoji)()
                    }
                }
            }
            5 -> {
                val currentUser = user as AppUser?
                val dialogVisible = text as MutableState<Boolean>
                val onDone = sending as () -> Unit
                val container = repo as AppContainer
                val targetId = postId as String
                // The dialog is hidden even when there is no user id and nothing is launched.
                dialogVisible.value = false
                if (currentUser != null) {
                    val currentUserId = currentUser.id
                    if (currentUserId != null) {
                        scope.launch {
                            GroupSettingUpdateCoroutine(onDone, container, targetId, currentUserId).run()
                        }
                    }
                }
            }
            else -> {
                val loading = text as MutableState<Boolean>
                val result = sending as MutableState<String?>
                val context = user as Context
                val post = repo as Post
                val layer = postId as GraphicsLayer
                // The loading flag is raised and any earlier result is cleared before the job
                // starts.
                loading.value = true
                result.value = null
                scope.launch {
                    ShareCardJob(context, post, layer, result, loading).run()
                }
            }
        }
    }
}
