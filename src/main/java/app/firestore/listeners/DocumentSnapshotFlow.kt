/*
 * Observes a single game session document rather than a query, so the listener receives
 * DocumentSnapshot values. It hands them to the producer through a SnapshotDispatcher and suspends
 * until the producer closes, then invokes the ListenerRemover.
 */
package app.firestore.listeners

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class DocumentSnapshotFlow(
    private val documentId: String,
    private val repository: FirestoreRepository
) {
    suspend operator fun invoke(
        scope: ProducerScope<*>
    ) {
        val registration = repository
            .gameSessionsCollection
            .document(documentId)
            .addSnapshotListener(SnapshotDispatcher(scope as ProducerScope<Any?>, 4) as EventListener<DocumentSnapshot>)

        ListenerRemover(registration, 4)
            .let { listenerRemover -> scope.awaitClose(listenerRemover) }
    }
}
