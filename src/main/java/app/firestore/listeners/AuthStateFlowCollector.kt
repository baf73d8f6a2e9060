package app.firestore.listeners

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Exposes auth state changes as a [Flow]. */
class AuthStateFlowCollector(
    private val repository: AuthRepository,
) {
    /**
     * Emits a new [FirebaseUser] (or null) each time the auth state changes.
     * Flow completes when the collector is cancelled.
     */
    fun collect(): Flow<FirebaseUser?> = callbackFlow {
        val listener = FirebaseAuth.AuthStateListener { trySend(it.currentUser) }
        repository.auth.addAuthStateListener(listener)
        // Removing the listener when the collector is cancelled stops FirebaseAuth from keeping it
        // registered and calling back into a closed channel.
        awaitClose { repository.auth.removeAuthStateListener(listener) }
    }
}
