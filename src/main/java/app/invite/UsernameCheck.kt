package app.invite

import androidx.compose.runtime.MutableState
import app.di.AppContainer
import com.google.firebase.firestore.FirebaseFirestoreException
import com.vallazo.app.data.model.AppUser

suspend fun checkUsername(takenMessage: MutableState<String?>, container: AppContainer, username: String, user: AppUser?, userId: String) {
    // The message is cleared before the claim, so a message from an earlier attempt never outlives a
    // later success.
    takenMessage.value = null
    val result = runCatching {
        val repository = container.firestore
        // A null user passes a null oldUsername to updateUsername.
        val oldUsername: String? = user?.username
        repository.updateUsername(username, oldUsername, userId)
    }
    val exception = result.exceptionOrNull()
    // A claim the database refuses means someone holds the name; other failures and cancellation
    // go on to the caller.
    if (exception == null) Unit else if ((exception as? FirebaseFirestoreException)?.code == FirebaseFirestoreException.Code.PERMISSION_DENIED) { takenMessage.value = "@$username is already taken." } else throw exception
}
