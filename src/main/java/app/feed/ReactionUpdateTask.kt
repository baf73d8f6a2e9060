/*
 * Passes type and value to addVote for the post and user. A null user skips the call, and any
 * thrown error is swallowed.
 */
package app.feed

import app.di.AppContainer

suspend fun updateReactionTask(container: AppContainer, postId: String, userId: String?, type: String, value: String) {
    try {
        container.firestore.addVote(
            postId,
            userId ?: return,
            type,
            value
        )
    } catch (err: Throwable) {
        // Failures are ignored.
    }
}
