/*
 * Calls setVerdict with false for the post and user. A null user returns early, and any thrown
 * error is swallowed.
 */
package app.feed

import app.di.AppContainer

suspend fun clearReactionTask(container: AppContainer, postId: String, userId: String?) {
    try {
        container.firestore.setVerdict(postId, userId ?: return, false)
    } catch (err: Throwable) {
        // Failures are ignored.
    }
}
