/*
 * Listens to every document in a game session's dares subcollection, with no ordering or cap, and
 * routes each snapshot to the producer via a SnapshotDispatcher, suspending until the producer
 * closes.
 */
package app.firestore.listeners

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class DaresSnapshotFlow(
    private val documentId: String,
    private val repository: FirestoreRepository
) {
    suspend operator fun invoke(
        scope: ProducerScope<*>
    ) {
        val registration = repository.gameSessionsCollection
            .document(documentId)
            .collection("dares")
            .addSnapshotListener(SnapshotDispatcher(scope as ProducerScope<Any?>, 3) as EventListener<QuerySnapshot>)

        // awaitClose invokes this remover once the producer is closed or cancelled, so the
        // listener lives only as long as the flow.
        ListenerRemover(registration, 3)
            .let { scope.awaitClose(it) }
    }
}
