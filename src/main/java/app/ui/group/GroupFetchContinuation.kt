/*
 * Runs one group creation request with the trimmed name, the code and the group id, stores the
 * created group or null, and raises a loading flag while the call runs.
 */
package app.ui.group

import androidx.compose.runtime.MutableState
import app.di.AppContainer
import com.vallazo.app.data.model.PartyGroup
import kotlinx.coroutines.CoroutineScope

class GroupFetchContinuation(
    private val loading: MutableState<Boolean>,
    private val nameState: MutableState<String>,
    private val codeState: MutableState<String>,
    private val groupState: MutableState<PartyGroup?>,
    private val groupId: String,
    private val api: AppContainer,
) {
    // Any failure leaves the group state null.
    suspend fun invoke(scope: CoroutineScope) {
        loading.value = true
        groupState.value = runCatching {
            api.repository.createGroup(
                nameState.value.trim(),
                codeState.value,
                groupId,
            )
        }.getOrNull()
        // This runs after runCatching, so the flag returns to false even when the request throws.
        loading.value = false
    }
}
