package state

import androidx.compose.runtime.MutableState
import app.di.AppContainer
import com.google.firebase.firestore.FieldValue
import kotlinx.coroutines.tasks.await

/**
 * "Restore my account": clears the pending deletion of the signed-in user. [restoring] is up while
 * it runs; a failure's message goes to [message].
 */
class ContainerStateCoroutine(
    private val container: AppContainer,
    private val restoring: MutableState<Boolean>,
    private val message: MutableState<String?>,
) {
    suspend fun run() {
        val uid = container.session.currentUid() ?: return
        restoring.value = true
        message.value = null
        try {
            container.firestore.usersCollection.document(uid)
                .update(mapOf("pendingDeletion" to false, "deleteAfter" to FieldValue.delete())).await()
        } catch (e: Exception) {
            message.value = e.message ?: "Couldn't restore your account. Try again."
        } finally {
            restoring.value = false
        }
    }
}
