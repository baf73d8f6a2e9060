/*
 * Adds this device's messaging token to the user's fcmTokens array at sign-in and takes it out at
 * sign-out; clearToken reads the token before deleting it so that the value removed matches the
 * stored one.
 */
package app.di

import app.firestore.listeners.FirestoreRepository
import com.google.firebase.firestore.FieldValue
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await

/** Keeps this device's push token on the signed-in user's document. */
class PushTokens(private val firestore: FirestoreRepository) {
    /**
     * arrayUnion adds the token only if the array lacks it, so calling this on every launch keeps
     * a single entry per device.
     */
    suspend fun registerToken(uid: String) {
        val token = FirebaseMessaging.getInstance().token.await()
        firestore.usersCollection.document(uid).update("fcmTokens", FieldValue.arrayUnion(token)).await()
    }

    suspend fun clearToken(uid: String) {
        val token = FirebaseMessaging.getInstance().token.await()
        // The entry is removed before deleteToken, since a token read after deletion may be a
        // fresh value.
        firestore.usersCollection.document(uid).update("fcmTokens", FieldValue.arrayRemove(token)).await()
        FirebaseMessaging.getInstance().deleteToken().await()
    }
}
