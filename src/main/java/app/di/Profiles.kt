package app.di

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import com.google.firebase.Timestamp
import com.vallazo.app.data.model.AppUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/** The signed-in user's own profile: photo, name, username and account deletion. */
class Profiles(private val container: AppContainer) {

    /** Uploads the picked photo as the avatar and points users/{uid}.photoURL at it. */
    suspend fun updatePhoto(context: Context, user: AppUser, uri: Uri) {
        val uid = user.id ?: return
        val bitmap = withContext(Dispatchers.IO) {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } ?: throw IllegalArgumentException("Couldn't read that photo.")
        val url = container.uploader.uploadAvatar(bitmap, uid)
        container.firestore.usersCollection.document(uid).update("photoURL", url).await()
    }

    suspend fun updateDisplayName(user: AppUser?, name: String) {
        val uid = user?.id ?: return
        container.firestore.usersCollection.document(uid).update("displayName", name.trim()).await()
    }

    /** Moves the user to [name]; a name held by someone else is refused. */
    suspend fun updateUsername(user: AppUser?, name: String) {
        val uid = user?.id ?: return
        if (name.isEmpty()) throw IllegalArgumentException("Pick a username.")
        if (name == user.username) return
        if (!container.firestore.isUsernameAvailable(name)) throw IllegalStateException("@$name is already taken.")
        container.firestore.updateUsername(name, user.username, uid)
    }

    /** Deactivates the account; it is deleted after the 30-day grace period unless restored. */
    suspend fun deleteAccount() {
        val uid = container.session.currentUid() ?: return
        val deleteAfter = Timestamp(java.util.Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30)))
        container.firestore.usersCollection.document(uid)
            .update(mapOf("pendingDeletion" to true, "deleteAfter" to deleteAfter)).await()
    }
}
