package app.invite

import app.data.AppContainer
import com.vallazo.app.data.model.AppUser

suspend fun checkUsername(label: J0.X_2<String?>, container: AppContainer, block: String, error: AppUser?, inviteToken: String) {
    // The label is cleared before the claim, so a message from an earlier attempt never outlives a
    // later success.
    label.value = null
    val result = runCatching {
        val repository = container.repository
        // A null error passes a null userName to claimUsername.
        val userName: String? = error?.username
        repository.claimUsername(block, userName, inviteToken)
    }
    val exception = result.exceptionOrNull()
    // Any failure of the claim is reported as the name being taken.
    if (exception == null) Unit else { label.value = "@$block is already taken." }
}
