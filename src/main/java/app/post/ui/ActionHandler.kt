/*
 * Runs an action as a state callback; kind 0 casts the state to success, other kinds to error, so
 * a mismatched state throws first.
 */
package app.post.ui

import coil3.compose.AsyncImagePainter

class ActionHandler(
    val kind: Int,
    val action: () -> Unit,
) : Function1<Any?, Unit> {
    override fun invoke(state: Any?) {
        when (this.kind) {
            0 -> {
                state as AsyncImagePainter.State.Success
                action()
            }
            else -> {
                state as AsyncImagePainter.State.Error
                action()
            }
        }
    }
}
