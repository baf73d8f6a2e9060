/*
 * Streams a user's notifications into the producer via a SnapshotDispatcher, with the newest
 * createdAt first and a cap of sixty. It then suspends until the producer closes and invokes the
 * ListenerRemover.
 */
package app.firestore.listeners

import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class NotificationsSnapshotFlow(
    private val documentId: String,
    private val repository: FirestoreRepository
) {
    suspend operator fun invoke(
        scope: ProducerScope<*>
    ) {
        val registration: ListenerRegistration = repository
            .usersCollection
            .document(documentId)
            .collection("notifications")
            .orderBy("createdAt", Query.Direction.DESCENDING)
            .limit(60L)
            .addSnapshotListener(SnapshotDispatcher(scope as ProducerScope<Any?>, 5) as EventListener<QuerySnapshot>)

        ListenerRemover(registration, 5)
            .let { scope.awaitClose(it) }
    }
}
