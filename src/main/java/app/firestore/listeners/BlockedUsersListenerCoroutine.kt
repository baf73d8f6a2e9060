/*
 * Streams the ids of the documents in a user's "blocked" subcollection as a set, sending the whole
 * set again on every snapshot until the collector stops.
 */
package app.firestore.listeners

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@Suppress("UNCHECKED_CAST")
fun FirestoreRepository.listenToBlockedUsers(uid: String): Flow<Set<String>> = callbackFlow {
    val registration = usersCollection
        .document(uid)
        .collection("blocked")
        .addSnapshotListener(SnapshotDispatcher(this as ProducerScope<Any?>, 1) as EventListener<QuerySnapshot>)
    // Suspends until the flow is cancelled or closed by a listener error, then runs
    // ListenerRemover with this registration.
    awaitClose(ListenerRemover(registration, 1))
}
