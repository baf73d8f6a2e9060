package app.invite

import androidx.compose.runtime.MutableState
import com.vallazo.app.data.model.AppUser
import di.AppContainer
import users.fetchUserList

private suspend fun CreateInviteLink(
    repository: AppContainer,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    user: AppUser,
    link: MutableState<String?>,
    limit: MutableState<Int?>
) {
    loading.value = true
    // Clears any earlier message before the new attempt.
    error.value = null
    try {
        repository.inviteRepository.generateInviteCodes(1)
        fetchUserList(user, repository, link, limit)
    } catch (e: Exception) {
        error.value = e.localizedMessage
    } finally {
        // Runs on success and failure alike, so loading never stays true after an exception.
        loading.value = false
    }
}
