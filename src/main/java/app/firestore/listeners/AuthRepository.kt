/*
 * Signs users in or up with Firebase Authentication, either by email and password or by a Google
 * ID token obtained from the Android Credential Manager. Each method awaits the Firebase task and
 * returns the resulting FirebaseUser, so Firebase failures reach the caller as exceptions.
 */
package app.firestore.listeners

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.UserProfileChangeRequest
import kotlinx.coroutines.tasks.await

class AuthRepository {

    /**
     * Public field so other classes can register listeners on this same FirebaseAuth instance.
     */
    @JvmField val auth: FirebaseAuth = FirebaseAuth.getInstance()

    suspend fun signInWithEmail(email: String, password: String): FirebaseUser {
        val result = auth.signInWithEmailAndPassword(email, password).await()
        // The !! turns a result without a user into a NullPointerException instead of returning
        // null.
        return result.user!!
    }

    suspend fun signUpWithEmail(email: String, password: String, displayName: String?): FirebaseUser {
        val result = auth.createUserWithEmailAndPassword(email, password).await()
        val user = result.user!!
        if (!displayName.isNullOrBlank()) {
            // A failed display-name update is swallowed, so the created account is still returned,
            // possibly without a name.
            runCatching {
                user.updateProfile(
                    UserProfileChangeRequest.Builder().setDisplayName(displayName).build()
                ).await()
            }
        }
        return user
    }

    suspend fun signInWithGoogle(context: Context): FirebaseUser {
        val googleIdOption = GetGoogleIdOption.Builder()
            .setServerClientId("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .setFilterByAuthorizedAccounts(false)
            .build()

        val request = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        val credentialManager = CredentialManager.create(context)
        // Suspends while the system shows the account picker; with filtering off, any Google
        // account on the device may be offered.
        val response = credentialManager.getCredential(context, request)

        val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(response.credential.data)
        val firebaseCredential = GoogleAuthProvider.getCredential(googleIdTokenCredential.idToken, null)

        val result = auth.signInWithCredential(firebaseCredential).await()
        return result.user!!
    }
}
