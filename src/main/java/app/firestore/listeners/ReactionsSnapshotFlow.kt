/*
 * Listens to every document in a post's reactions subcollection, with no ordering or cap. It
 * forwards each snapshot to the producer through a SnapshotDispatcher and suspends until the
 * producer closes.
 */
package app.firestore.listeners

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ReactionsSnapshotFlow(
    private val documentId: String,
    private val repository: FirestoreRepository
) {
    suspend operator fun invoke(
        scope: ProducerScope<*>
    ) {
        val registration = repository
            .postsCollection
            .document(documentId)
            .collection("reactions")
            .addSnapshotListener(SnapshotDispatcher(scope as ProducerScope<Any?>, 6) as EventListener<QuerySnapshot>)

        // awaitClose runs this remover when the flow ends, tying the listener's life to the
        // collector.
        ListenerRemover(registration, 6)
            .let { scope.awaitClose(it) }
    }
}
