/*
 * Applies a pending change to a Compose state when called. For a user, it adds or removes the
 * user's id in the set the state holds. For a comment, it stores the comment in the state only
 * when remove is true, and otherwise leaves the state untouched.
 */
package app.actions

import androidx.compose.runtime.MutableState
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Comment

class SetUpdateAction private constructor(
    private val kind: Int,
    private val target: Any,
    private val remove: Boolean,
    private val state: MutableState<Any?>,
) : () -> Any {

    constructor(target: AppUser, remove: Boolean, state: MutableState<Any?>) : this(
        kind = 0,
        target = target,
        remove = remove,
        state = state,
    )

    constructor(remove: Boolean, target: Comment, state: MutableState<Any?>) : this(
        kind = 1,
        target = target,
        remove = remove,
        state = state,
    )

    override fun invoke(): Any = when (kind) {
        0 -> {
            val target = target as AppUser
            val id = target.id
            // A user without an id leaves the set unchanged, and the state must already hold a Set
            // or the cast fails.
            if (id != null) {
                state.value = if (remove) {
                    (state.value as Set<*>) - id
                } else {
                    (state.value as Set<*>) + id
                }
            }
            Unit
        }
        else -> {
            val target = target as Comment
            if (remove) {
                state.value = target
            }
            Unit
        }
    }
}
