/*
 * Runs a live Firestore query on a post's comments, with the newest createdAt first and at most
 * limit results. Each snapshot goes to the given producer through a SnapshotDispatcher, and the
 * call then suspends until the producer closes.
 */
package app.firestore.listeners

import com.google.firebase.firestore.Query
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class CommentsSnapshotFlow(
    private val repository: FirestoreRepository,
    private val documentId: String,
    private val limit: Int
) {
    suspend operator fun invoke(
        scope: ProducerScope<*>
    ) {
        val registration = repository
            .postsCollection
            .document(documentId)
            .collection("comments")
            .orderBy("createdAt", Query.Direction.DESCENDING)
            .limit(limit.toLong())
            .addSnapshotListener(SnapshotDispatcher(scope as ProducerScope<Any?>, 7) as EventListener<QuerySnapshot>)

        ListenerRemover(registration, 7)
            .let { scope.awaitClose(it) }
    }
}
