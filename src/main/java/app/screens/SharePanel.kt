/*
 * Builds the screen for sharing a captured photo or video to a group. It shows a preview, group
 * chips, a drink grid, a caption field, two toggles, any error, and a share button. Almost all
 * state arrives as MutableState holders owned by the caller. Each control's handler is an object
 * built around one of those holders and kept with remember. The share handler receives every
 * holder, including the two local toggles. The share button is enabled only while no share is
 * running and a group id is set.
 */
package app.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.init.StateSetterAction
import com.vallazo.app.data.model.Drink
import com.vallazo.app.data.model.PartyGroup
import app.theme.AppColors
import app.di.AppContainer
import app.ui.party.PartyScreens.CheckboxRow
import app.components.PrimaryButton
import app.ui.party.PartyScreens.SectionTitle
import app.components.AppTextField
import kotlinx.coroutines.CoroutineScope

/**
 * The group, drink, caption, error and sharing states come from [app.ui.party.PartyScreens.PostEditor];
 * the two switches below are held with remember, so they reset when the panel leaves.
 */
@Composable
internal fun sharePanel(
    media: ShareMedia,
    container: AppContainer,
    scope: CoroutineScope,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onShare: () -> Unit,
    groups: MutableState<List<PartyGroup>>,
    selectedGroupId: MutableState<String?>,
    selectedDrink: MutableState<Drink>,
    caption: MutableState<String>,
    isSharing: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
) {
    // Posts default to disappearing after 24 hours and are not view-once.
    val disappearsAfter24h = remember { mutableStateOf(true) }
    val viewOnce = remember { mutableStateOf(false) }

    // The keyboard inset is applied inside the scrolling content, so the bottom of the form can be
    // scrolled above an open keyboard. The system-bar inset stays outside the scroll.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .imePadding()
            .padding(20.dp),
    ) {
        // Header: back button, title, post button
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Text(
                "Share it",
                modifier = Modifier.weight(1f),
                color = AppColors.textPrimary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
            IconButton(onClick = onClose) {
                Icon(Icons.Filled.Close, contentDescription = "Close")
            }
        }

        // Image preview
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.75f)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.Black),
            contentAlignment = Alignment.Center,
        ) {
            // This `when` has no else branch yet is used as a value. It compiles only because
            // Photo and Video cover every ShareMedia, and a video previews as its poster frame.
            val bitmap = when (media) {
                is Photo -> media.bitmap
                is Video -> media.poster
            }
            val imageBitmap = bitmap.asImageBitmap()
            // The painter is rebuilt only when the `imageBitmap` key differs from the previous
            // composition.
            val painter = remember(imageBitmap) {
                BitmapPainter(imageBitmap)
            }
            // Crop fills the 3:4 box and trims whatever overflows, so previews never letterbox.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
                alpha = 1.0f,
            )

            // The smart cast gives access to `durationSec`. `toInt` truncates, so 12.9 seconds
            // shows as "▶ 12s".
            if (media is Video) {
                Text(
                    "\u25b6 ${media.durationSec.toInt()}s",
                    color = Color.White,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(10.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color.Black.copy(alpha = 0.5f))
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                )
            }
        }

        SectionTitle("Group")
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            for (g in groups.value) {
                // Chips match on id, so a null selected id leaves every chip unhighlighted.
                val isSelected = g.id == selectedGroupId.value
                // Inside the loop, remember is keyed on the group, so replacing a group with an
                // unequal one rebuilds its handler.
                val onClick = remember(g) { GroupChoiceClick(0, g, selectedGroupId) }
                Text(
                    text = g.emoji + " " + g.name,
                    color = if (isSelected) Color.White else AppColors.textMuted,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(if (isSelected) AppColors.accent.copy(alpha = 0.75f) else AppColors.surface)
                        .clickable(onClick = onClick)
                        .padding(15.dp, 10.dp),
                )
            }
        }

        SectionTitle("What are you drinking?")
        // The holder is cast unchecked to `MutableState<Any?>` so the shared StateSetterAction
        // type can take it. With no keys, it is built once while this panel stays in composition.
        // The integer argument differs at each of the four call sites.
        val drinkGridContent = remember { StateSetterAction(selectedDrink as MutableState<Any?>, 5) }
        // A lazy grid inside a vertical scroll needs a bounded height, and the aspect ratio
        // provides one. Its own scrolling is turned off, so drags go to the outer column.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.05f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            userScrollEnabled = false,
            content = drinkGridContent,
        )

        SectionTitle("Caption (optional)")
        val onCaptionChange = remember { StateSetterAction(caption as MutableState<Any?>, 6) }
        AppTextField(caption.value, onCaptionChange, "Say something… use @ to tag someone")

        val onDisappearChange = remember { StateSetterAction(disappearsAfter24h as MutableState<Any?>, 7) }
        CheckboxRow("⏳ Disappears in 24h", disappearsAfter24h.value, onDisappearChange)

        val onViewOnceChange = remember { StateSetterAction(viewOnce as MutableState<Any?>, 8) }
        CheckboxRow("👁️ View once", viewOnce.value, onViewOnceChange)

        // The error line appears only while the message is non-null.
        errorMessage.value?.let {
            Text(it, color = AppColors.accent, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(top = 8.dp))
        }

        // Share button
        val shareLabel = if (isSharing.value) "Sharing…" else "Share to feed"
        // For example, a selected group with no share in progress enables the button. A null group
        // id, or a share in progress, disables it.
        val shareEnabled = !isSharing.value && selectedGroupId.value != null
        // The state holders are passed to the handler as objects, not as their current values, so
        // they are not remember keys. Only a change of container, scope, media or onShare builds a
        // new ShareClick.
        val onShareClick = remember(container, scope, media, onShare) {
            ShareClick(container, scope, selectedGroupId, groups, media, onShare, isSharing, errorMessage, caption, selectedDrink, disappearsAfter24h, viewOnce)
        }
        PrimaryButton(
            shareLabel,
            Modifier.padding(vertical = 16.dp),
            shareEnabled,
            onClick = onShareClick,
        )
    }
}
