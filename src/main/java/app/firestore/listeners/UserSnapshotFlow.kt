/*
 * Streams a single document from the users collection as a Flow of AppUser?, handing snapshot
 * events to a SnapshotDispatcher that sends into this flow's channel.
 */
package app.firestore.listeners

import com.vallazo.app.data.model.AppUser
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class UserSnapshotFlow(
    private val repository: FirestoreRepository,
    private val documentId: String
) {
    fun collect(): Flow<AppUser?> {
        // Each collector gets its own Firestore listener, because callbackFlow runs this block per
        // collection.
        return callbackFlow {
            val listener = SnapshotDispatcher(
                this as ProducerScope<Any?>,
                8
            ) as EventListener<DocumentSnapshot>
            val registration = repository.usersCollection.document(documentId)
                .addSnapshotListener(listener)
            // Removing the registration on cancellation stops Firestore from delivering further
            // snapshots.
            awaitClose { registration.remove() }
        }
    }
}
