package app.feed

import app.di.AppContainer

/**
 * Removes ([isEdit]) or adds the reaction [accessCode] of user [code] on post [groupId]; any
 * failure is swallowed.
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
            if (isEdit) repository.firestore.deleteReaction(groupId, code, accessCode) else repository.firestore.setReaction(groupId, code, accessCode)
        } catch (ignored: Throwable) {
            // Failures are dropped.
        }
    }
}
