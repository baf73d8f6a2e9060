package app.ui.party

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.di.AppContainer
import app.screens.Error
import app.screens.MediaLoader
import app.screens.Ok
import app.screens.ShareMedia
import app.screens.ShareResult
import app.screens.sharePanel
import app.theme.AppColors
import com.vallazo.app.data.model.Drink
import com.vallazo.app.data.model.GameType
import com.vallazo.app.data.model.PartyGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Loads a picked [uri] through [MediaLoader] off the main thread. A refused or unreadable pick
 * throws with the loader's message, which [PartyScreens.PostComposer] shows.
 */
suspend fun importMedia(context: Context, uri: Uri): ShareMedia {
    @Suppress("UNCHECKED_CAST")
    val load = MediaLoader(context, uri, null) as suspend CoroutineScope.() -> ShareResult
    return when (val result = withContext(Dispatchers.IO, load)) {
        is Ok -> result.media
        is Error -> throw IOException(result.message)
    }
}

/**
 * The editor body of [PartyScreens.PostEditor]: the share panel on the editor's group, drink,
 * caption, posting and error states. Back retakes, the close button closes the composer, and a
 * finished share calls [onPosted]. The group and drink pickers are the panel's chips and grid.
 */
@Composable
fun PostEditorContent(
    container: AppContainer,
    scope: CoroutineScope,
    media: ShareMedia,
    onPosted: () -> Unit,
    onClose: () -> Unit,
    onRetake: () -> Unit,
    groups: MutableState<List<PartyGroup>>,
    selectedGroup: MutableState<String?>,
    drink: MutableState<Drink>,
    caption: MutableState<String>,
    isPosting: MutableState<Boolean>,
    showGroupPicker: MutableState<Boolean>,
    error: MutableState<String?>,
    showDrinkPicker: MutableState<Boolean>,
) {
    sharePanel(
        media, container, scope, onBack = onRetake, onClose = onClose, onShare = onPosted,
        groups = groups, selectedGroupId = selectedGroup, selectedDrink = drink, caption = caption,
        isSharing = isPosting, errorMessage = error,
    )
}

/** One game-type cell of a choice grid (app.screens.ChoiceRowContent): its emoji over its title. */
@Composable
fun GameTypeChoice(type: GameType, isSelected: Boolean, onClick: () -> Unit) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .clip(RoundedCornerShape(14.dp))
            .background(if (isSelected) AppColors.accent.copy(alpha = 0.5f) else AppColors.background)
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
    ) {
        Text(type.emoji, fontSize = 24.sp)
        Text(type.title, color = if (isSelected) Color.White else AppColors.textMuted, style = MaterialTheme.typography.labelMedium)
    }
}
