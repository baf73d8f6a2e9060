package app.firestore.listeners

import com.google.firebase.firestore.CollectionReference
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The collection's documents as a live list of [T]; a listener error ends the flow with it, and the
 * listener is removed when the flow ends.
 */
inline fun <reified T> CollectionReference.asFlow(): Flow<List<T>> = callbackFlow {
    val registration = addSnapshotListener { snapshot, error ->
        when {
            error != null -> close(error)
            snapshot != null -> trySend(snapshot.toObjects(T::class.java))
        }
    }
    awaitClose { registration.remove() }
}
