/*
 * Streams one round's answers of a game session to a producer scope through a Firestore snapshot
 * listener on the session's answers subcollection, filtered by round.
 */
package app.firestore.listeners

import com.vallazo.app.data.model.GameAnswer
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class AnswerObserver(
    private val repository: FirestoreRepository,
    private val sessionId: String,
    private val roundNumber: Int,
) {
    suspend fun observe(
        consumer: ProducerScope<List<GameAnswer>>
    ) {
        // observe suspends until the consumer's channel closes, so it must run inside the producer
        // coroutine that owns consumer.
        val registration = repository.gameSessionsCollection
            .document(sessionId)
            .collection("answers")
            .whereEqualTo("round", roundNumber)
            .addSnapshotListener(
                SnapshotDispatcher(consumer as ProducerScope<Any?>, 2) as EventListener<QuerySnapshot>
            )
        // Keeps the listener registered until the consumer closes.
        consumer.awaitClose(
            ListenerRemover(registration, 2)
        )
    }
}
