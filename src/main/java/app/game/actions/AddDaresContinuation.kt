/*
 * Adds each non-blank dare from the entry list to a session through the container's firestore,
 * holding a loading flag true for the whole batch.
 */
package app.game.actions

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.di.AppContainer
import com.vallazo.app.data.model.GameDare
import kotlinx.coroutines.CoroutineScope

class AddDaresContinuation(
    val entries: SnapshotStateList<String>,
    val loading: MutableState<Boolean>,
    val container: AppContainer,
    val sessionId: String,
    val authorId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loading.value = true
        // Entries are trimmed before the blank check, so "  " is dropped and " hi " is stored as
        // "hi".
        val dares = entries.map { it.trim() }.filter { it.isNotEmpty() }
        for (dare in dares) {
            // A failed insert is skipped so the remaining dares are still added
            runCatching {
                container.firestore.addDare(
                    sessionId,
                    GameDare(
                        authorId = authorId,
                        text = dare.take(140),
                    ),
                )
            }
        }
        // Reached even when inserts fail, because runCatching catches each failure.
        loading.value = false
    }
}
