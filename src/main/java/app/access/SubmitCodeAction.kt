package app.access

import androidx.compose.runtime.MutableState
import app.di.AppContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The invite-only gate's Enter: a group invite code joins that group, any other code is redeemed
 * as an access code. Either unlocks the account; a failure shows its message.
 */
class SubmitCodeAction(
    private val code: MutableState<String>,
    private val busy: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val notice: MutableState<String?>,
    private val scope: CoroutineScope,
    private val container: AppContainer,
) : () -> Unit {
    override fun invoke() {
        val typed = code.value.trim()
        scope.launch {
            busy.value = true
            error.value = null
            notice.value = null
            try {
                val uid = container.session.currentUid() ?: throw IllegalStateException("You're not signed in.")
                val group = container.firestore.findGroupByInviteCode(typed.uppercase())
                if (group?.id != null) {
                    container.firestore.addMemberToGroup(group.id!!, uid)
                    notice.value = "You're in ${group.name}!"
                } else {
                    container.functions.redeemAccessCode(typed)
                    notice.value = "You're in!"
                }
            } catch (e: Exception) {
                error.value = e.message ?: "That code didn't work."
            } finally {
                busy.value = false
            }
        }
    }
}
