package app.screens

import androidx.compose.runtime.MutableState
import app.di.AppContainer
import com.vallazo.app.data.model.Drink
import com.vallazo.app.data.model.PartyGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The "Share to feed" click: runs [SharePostJob] on [scope] for the chosen group and the signed-in
 * user. Without a signed-in user or a chosen group it does nothing.
 */
class ShareClick(
    private val container: AppContainer,
    private val scope: CoroutineScope,
    private val selectedGroupId: MutableState<String?>,
    private val groups: MutableState<List<PartyGroup>>,
    private val media: ShareMedia,
    private val onShare: () -> Unit,
    private val isSharing: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val caption: MutableState<String>,
    private val drink: MutableState<Drink>,
    private val disappearsAfter24h: MutableState<Boolean>,
    private val viewOnce: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val user = container.session.currentUser() ?: return
        val userId = user.id ?: return
        val group = groups.value.firstOrNull { it.id == selectedGroupId.value } ?: return
        val groupId = group.id ?: return
        scope.launch {
            SharePostJob(
                container, media, userId, group, groupId, user, onShare, isSharing, errorMessage,
                caption, drink, disappearsAfter24h, viewOnce
            )()
        }
    }
}
