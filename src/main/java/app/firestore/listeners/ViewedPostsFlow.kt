/*
 * Streams the viewedPosts subcollection under one user document as a Flow of string sets, routing
 * query snapshots through a SnapshotDispatcher that writes into this flow's channel.
 */
package app.firestore.listeners

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Observes a user's `viewedPosts` subcollection. */
class ViewedPostsFlow(private val repository: FirestoreRepository,
    private val documentId: String
) {
    fun collect(): Flow<Set<String>> = callbackFlow {
        // A new Firestore listener is registered for each collector of the flow.
        val registration = repository.usersCollection.document(documentId)
            .collection("viewedPosts")
            .addSnapshotListener(SnapshotDispatcher(this as ProducerScope<Any?>, 9) as EventListener<QuerySnapshot>)
        // The registration is removed when collection is cancelled, which ends snapshot delivery.
        awaitClose { registration.remove() }
    }
}
