package app.firestore.listeners

import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class DocumentSnapshotFlow2(
    private val owner: FirestoreRepository,
    private val documentId: String
) {
    /**
     * Watches the document named documentId in usersCollection.
     */
    fun collect(): Flow<DocumentSnapshot?> {
        return callbackFlow {
            val listener = SnapshotDispatcher(
                this,
                8
            )
            val registration = owner.usersCollection.document(documentId)
                .addSnapshotListener(listener)
            // Removing the registration on close detaches the Firestore listener, so no snapshots
            // arrive after collection stops.
            awaitClose { registration.remove() }
        }
    }
}
