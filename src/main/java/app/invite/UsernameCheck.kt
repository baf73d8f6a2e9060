package app.invite

import androidx.compose.runtime.MutableState
import app.di.AppContainer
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
    // Any failure of the claim is reported as the name being taken.
    if (exception == null) Unit else { label.value = "@$block is already taken." }
}
