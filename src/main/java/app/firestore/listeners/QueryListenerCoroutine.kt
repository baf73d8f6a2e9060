/*
 * Turns any Firestore query into a flow that emits each snapshot's full document list and ends
 * with the listener's error if one occurs.
 */
package app.firestore.listeners

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@Suppress("UNCHECKED_CAST")
fun FirestoreRepository.listenToQuery(query: Query): Flow<List<DocumentSnapshot>> = callbackFlow {
    // Kind 0 sends snap.documents unchanged; because of type erasure, the unchecked casts still
    // leave the channel carrying List<DocumentSnapshot>.
    val registration = query
        .addSnapshotListener(SnapshotDispatcher(this as ProducerScope<Any?>, 0) as EventListener<QuerySnapshot>)
    awaitClose(ListenerRemover(registration, 0))
}
