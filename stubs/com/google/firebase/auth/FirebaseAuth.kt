// Stand-in for Firebase Authentication (firebase-auth is not served to this build): a plain local
// sign-in service with an in-memory account list. It checks passwords, throws the Firebase exceptions
// the app maps to messages, and hands each account a random ID token that the Cloud Functions
// stand-in verifies with FirebaseAuth.uidForToken. Tests call FirebaseAuth.resetForTests().
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAuth private constructor() {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private class Account(val user: FirebaseUser, val password: String?)

    private val accounts = ConcurrentHashMap<String, Account>()
    private val listeners = CopyOnWriteArrayList<AuthStateListener>()

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        listener.onAuthStateChanged(this)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners -= listener
    }

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val key = email.lowercase()
        return when {
            !EMAIL.matches(email) ->
                fail(FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted."))
            password.length < 6 -> fail(FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                "The given password is invalid. [ Password should be at least 6 characters ]", "Password should be at least 6 characters"))
            accounts.containsKey(key) -> fail(FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                "The email address is already in use by another account."))
            else -> signIn(Account(FirebaseUser(newUid(), email, null, null), password).also { accounts[key] = it })
        }
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val account = accounts[email.lowercase()]
        return when {
            account == null -> fail(FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                "There is no user record corresponding to this identifier. The user may have been deleted."))
            account.password != password -> fail(FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                "The password is invalid or the user does not have a password."))
            else -> signIn(account)
        }
    }

    /**
     * A Google ID token names its account by the "sub" claim (and carries "email", "name" and
     * "picture"); a token that is not a JWT is taken as the account's subject itself.
     */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        // The token's payload is only decoded here and its signature and expiry are never checked,
        // unlike Firebase Authentication, which verifies a Google ID token before signing in.
        val claims = credential.idToken.split('.').takeIf { it.size == 3 }?.let {
            JSONObject(String(Base64.getUrlDecoder().decode(it[1])))
        }
        val key = "${credential.provider}:" + (claims?.optString("sub") ?: credential.idToken)
        val account = accounts.getOrPut(key) {
            Account(FirebaseUser(newUid(), claims?.optString("email")?.ifEmpty { null }, claims?.optString("name")?.ifEmpty { null },
                claims?.optString("picture")?.ifEmpty { null }?.let { Uri.parse(it) }), null)
        }
        return signIn(account)
    }

    fun signOut() {
        currentUser = null
        listeners.forEach { it.onAuthStateChanged(this) }
    }

    private fun signIn(account: Account): Task<AuthResult> {
        currentUser = account.user
        listeners.forEach { it.onAuthStateChanged(this) }
        return Tasks.forResult(AuthResult(account.user))
    }

    private fun <T> fail(e: Exception): Task<T> = Tasks.forException(e)

    private fun newUid() = UUID.randomUUID().toString().replace("-", "").take(28)

    companion object {
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private val instance = FirebaseAuth()
        internal val tokens = ConcurrentHashMap<String, String>()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        /** The uid whose ID token this is, or null; what a server's token check does. */
        @JvmStatic
        fun uidForToken(token: String): String? = tokens[token]

        /** Tests only: forgets every account and signs out. */
        @JvmStatic
        fun resetForTests() {
            instance.accounts.clear()
            instance.listeners.clear()
            instance.currentUser = null
            tokens.clear()
        }
    }
}

class FirebaseUser internal constructor(val uid: String, val email: String?, displayName: String?, photoUrl: Uri?) {

    @Volatile
    var displayName: String? = displayName
        private set

    val photoUrl: Uri? = photoUrl

    /**
     * Each user keeps one random token for life, unlike Firebase, whose ID tokens are signed JWTs
     * that expire after an hour.
     */
    private val token = UUID.randomUUID().toString().also { FirebaseAuth.tokens[it] = uid }

    /**
     * forceRefresh is ignored and the same token comes back every time, whereas Firebase issues a
     * fresh token when it is forced or the old one has expired.
     */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult(token))

    fun updateProfile(request: UserProfileChangeRequest): Task<Void> {
        // A request built without setDisplayName still clears the name here, unlike Firebase,
        // where only the fields set on the builder are changed.
        displayName = request.displayName
        return Tasks.forResult<Void>(null)
    }
}

class UserProfileChangeRequest private constructor(val displayName: String?) {
    class Builder {
        private var displayName: String? = null

        fun setDisplayName(displayName: String?): Builder = apply { this.displayName = displayName }

        fun build(): UserProfileChangeRequest = UserProfileChangeRequest(displayName)
    }
}

class AuthResult internal constructor(val user: FirebaseUser?)

class GetTokenResult internal constructor(val token: String?)

class AuthCredential internal constructor(val provider: String, internal val idToken: String)

object GoogleAuthProvider {
    /**
     * The access token is ignored and a null idToken throws, unlike Firebase, which accepts a
     * credential made from either token alone.
     */
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential("google.com", idToken!!)
}

open class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)

open class FirebaseAuthInvalidCredentialsException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)

class FirebaseAuthWeakPasswordException(errorCode: String, message: String, val reason: String?) :
    FirebaseAuthInvalidCredentialsException(errorCode, message)

class FirebaseAuthInvalidUserException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)

class FirebaseAuthUserCollisionException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)
