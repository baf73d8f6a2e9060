package app.actions

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.di.AppContainer
import app.home.acceptInviteCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Opens a link handed to the home screen: a group invite link (/join/CODE) goes to the join screen
 * with its code, an event invite link (/e/CODE) is accepted, and any other link opens outside the
 * app. The three states carry the outcome: a message, an error and the busy flag.
 */
fun openLink(
    scope: CoroutineScope,
    messageState: MutableState<String?>,
    container: AppContainer,
    errorState: MutableState<String?>,
    loadingState: MutableState<Boolean>,
    link: String,
) {
    val uri = Uri.parse(link)
    val code = uri.pathSegments.getOrNull(1)
    when {
        uri.pathSegments.firstOrNull() == "join" && code != null -> container.pendingLinks.inviteCode.value = code
        uri.pathSegments.firstOrNull() == "e" && code != null -> scope.launch {
            acceptInviteCoroutine(container, code, messageState, errorState, loadingState)
        }
        else -> container.contextHolder.context.startActivity(
            Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
