package app.feed

import app.di.AppContainer

/**
 * Removes (when [reacted]) or adds the reaction [emoji] of user [userId] on post [postId]; any
 * failure is swallowed.
 */
class SubmitRequestCoroutine(
    val reacted: Boolean,
    val repository: AppContainer,
    val postId: String,
    val userId: String,
    val emoji: String,
) {
    /**
     * Catching Throwable also absorbs CancellationException, so the caller never learns whether
     * the call ran.
     */
    suspend operator fun invoke() {
        try {
            if (reacted) repository.firestore.deleteReaction(postId, userId, emoji) else repository.firestore.setReaction(postId, userId, emoji)
        } catch (ignored: Throwable) {
            // Failures are dropped.
        }
    }
}
