package app.invite

import androidx.compose.runtime.MutableState
import app.di.AppContainer
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.InviteCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private suspend fun CreateInviteLink(
    repository: AppContainer,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    user: AppUser,
    link: MutableState<List<InviteCode>>,
    limit: MutableState<List<AppUser>>
) {
    loading.value = true
    // Clears any earlier message before the new attempt.
    error.value = null
    try {
        repository.functions.generateInviteCodes(1)
        fetchUserList(user, repository.firestore, link, limit)
    } catch (e: Exception) {
        error.value = e.localizedMessage
    } finally {
        // Runs on success and failure alike, so loading never stays true after an exception.
        loading.value = false
    }
}

// The create button's click action: runs CreateInviteLink in scope, which refreshes the lists.
internal fun onCreateClick(
    scope: CoroutineScope,
    repository: AppContainer,
    loading: MutableState<Boolean>,
    link: MutableState<List<InviteCode>>,
    user: AppUser,
    limit: MutableState<List<AppUser>>,
    error: MutableState<String?>,
): () -> Unit = {
    scope.launch { CreateInviteLink(repository, loading, error, user, link, limit) }
}
