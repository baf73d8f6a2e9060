package app.firestore.listeners

import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Observes a user's `viewedPosts` subcollection. */
class ViewedPostsFlow(private val owner: FirestoreRepository,
    private val documentId: String
) {
    fun collect(): Flow<DocumentSnapshot> = callbackFlow {
        val registration = owner.usersCollection.document(documentId)
            .collection("viewedPosts")
            .addSnapshotListener(SnapshotDispatcher(this, 9))
        // The registration is removed on close, so the subcollection listener lives only as long
        // as the collector.
        awaitClose { registration.remove() }
    }
}
