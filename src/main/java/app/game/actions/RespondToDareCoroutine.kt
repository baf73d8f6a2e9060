package app.game.actions

import com.vallazo.app.di.AppContainer

/** Forwards the participant's dare choice to the backend; failures are ignored. */
class RespondToDareCoroutine(
    private val repository: AppContainer,
    private val dareId: String,
    private val choice: String,
) {
    suspend fun run() {
        try {
            // Any error is swallowed, so the caller gets no signal whether the choice was stored.
            repository.firestore.respondToDare(dareId = dareId, choice = choice)
        } catch (error: Throwable) {
            // Failures are ignored
        }
    }
}
