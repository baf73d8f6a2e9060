package app.invite

import androidx.compose.runtime.MutableState
import app.di.AppContainer
import com.google.firebase.firestore.FirebaseFirestoreException
import com.vallazo.app.data.model.AppUser

suspend fun checkUsername(label: MutableState<String?>, container: AppContainer, block: String, error: AppUser?, inviteToken: String) {
    // The label is cleared before the claim, so a message from an earlier attempt never outlives a
    // later success.
    label.value = null
    val result = runCatching {
        val repository = container.firestore
        // A null error passes a null userName to claimUsername.
        val userName: String? = error?.username
        repository.updateUsername(block, userName, inviteToken)
    }
    val exception = result.exceptionOrNull()
    // A claim the database refuses means someone holds the name; other failures and cancellation
    // go on to the caller.
    if (exception == null) Unit else if ((exception as? FirebaseFirestoreException)?.code == FirebaseFirestoreException.Code.PERMISSION_DENIED) { label.value = "@$block is already taken." } else throw exception
}
