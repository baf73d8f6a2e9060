/*
 * Deletes one game session document by id and suspends until Firestore's delete task completes.
 * Any failure is discarded.
 */
package app.game.actions

import app.di.AppContainer
import kotlinx.coroutines.tasks.await

/**
 * Deletes the session document; failures are ignored.
 */
class DeleteSessionCoroutine(
    private val container: AppContainer,
    private val sessionId: String,
) {
    suspend fun run() {
        runCatching {
            container.firestore.gameSessionsCollection.document(sessionId).delete().await()
        }
    }
}
