package app.feed

import app.AppContainer

/**
 * Background request that calls one of two repository operations depending on
 * [isEdit]; any failure is swallowed.
 */
class SubmitRequestCoroutine(
    val isEdit: Boolean,
    val repository: AppContainer,
    val groupId: String,
    val code: String,
    val accessCode: String,
) {
    /**
     * Catching Throwable also absorbs CancellationException, so the caller never learns whether
     * the call ran.
     */
    suspend operator fun invoke() {
        try {
            if (isEdit) repository.onDare.deleteReaction(groupId, code, accessCode) else repository.onDare.setReaction(groupId, code, accessCode)
        } catch (ignored: Throwable) {
            // Failures are dropped.
        }
    }
}
