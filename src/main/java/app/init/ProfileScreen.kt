/*
 * Builds two Compose content lambdas over state owned by the caller: a username-claiming form for
 * a BoxScope and a profile header for a LazyGridItemScope. In the form, status decides the
 * indicator icon, the message line and whether Continue is enabled. Pressing Continue launches
 * claimUsername in the given scope, wraps it with the saving flag, and writes any failure back
 * into status. The header reads user for the avatar, the handle and the stats, and sets showPhoto
 * when the avatar is tapped. Both are plain functions that return lambdas, so the caller must
 * invoke the result inside the matching scope.
 */
package app.init

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.GameDare
import app.components.AppTextField
import app.components.Avatar
import app.components.PrimaryButton
import profile.ProfileStats
import repository.AppRepository
import app.theme.AppColors
import app.theme.AppFonts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Content shown on the mesh background while the user picks a username.
fun usernamePickerContent(
    repository: AppRepository,
    scope: CoroutineScope,
    saving: MutableState<Boolean>,
    username: MutableState<String>,
    status: MutableState<UsernameStatus>,
): @Composable BoxScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .imePadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Heading block, pushed down 50dp from the top of the scrolling column.
        Column(
            modifier = Modifier.padding(top = 50.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = "👋", fontSize = 52.sp)
            Text(
                text = "Pick a username",
                color = Color.White,
                fontSize = 40.sp,
                fontFamily = AppFonts.display,
            )
            Text(
                text = "This is how friends find you. Lowercase, no spaces.",
                modifier = Modifier.padding(horizontal = 30.dp, vertical = 6.dp),
                color = AppColors.textMuted,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "@",
                modifier = Modifier.padding(end = 4.dp),
                color = AppColors.textMuted,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
            )
            // Editing writes only username. Status is not touched here, so the indicator keeps its
            // last value until the caller updates status.
            AppTextField(
                value = username.value,
                onValueChange = { username.value = it },
                placeholder = "username",
                modifier = Modifier.weight(1f),
            )
            // Availability indicator next to the field
            Row(modifier = Modifier.padding(start = 10.dp)) {
                // Picks one indicator per status. UsernameIdle renders nothing, so the row
                // collapses to its padding.
                when (status.value) {
                    UsernameChecking -> CircularProgressIndicator(
                        modifier = Modifier.size(22.dp),
                        color = AppColors.accent,
                        strokeWidth = 2.dp,
                    )
                    AvailableState.INSTANCE -> Icon(
                        Icons.Filled.CheckCircle,
                        contentDescription = null,
                        tint = Color(0xFF4CD964),
                    )
                    // A taken name and any failure share the same cancel icon in the accent
                    // colour.
                    UsernameTaken, is UsernameFailed -> Icon(
                        Icons.Filled.Cancel,
                        contentDescription = null,
                        tint = AppColors.accent,
                    )
                    UsernameIdle -> {}
                }
            }
        }
        // Pairs the message text with its colour. UsernameChecking and UsernameIdle fall to null,
        // so no line is shown. For example, an available status with username "sam" gives "@sam is
        // available" in green.
        val message = when (val current = status.value) {
            AvailableState.INSTANCE -> "@${username.value} is available" to Color(0xFF4CD964)
            UsernameTaken -> "@${username.value} is taken" to AppColors.accent
            is UsernameFailed -> current.message to AppColors.accent
            else -> null
        }
        // Only the available, taken and failed states reach this Text.
        if (message != null) {
            Text(
                text = message.first,
                modifier = Modifier.fillMaxWidth(),
                color = message.second,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Enabled only when status is available and no save is in flight. While saving is true, a
        // second tap cannot launch another claim.
        PrimaryButton(
            text = if (saving.value) "Saving\u2026" else "Continue",
            enabled = status.value == AvailableState.INSTANCE && !saving.value,
            onClick = {
                scope.launch {
                    // Set before the suspend call so the button disables and its label switches to
                    // "Saving…" during the request.
                    saving.value = true
                    try {
                        repository.claimUsername(username.value)
                    } catch (e: Exception) {
                        // The exception message, or an empty string if it has none, becomes the
                        // status. This shows the cancel icon and the message and disables Continue
                        // until status changes. On success, status is left unchanged.
                        status.value = UsernameFailed(e.message.orEmpty())
                    } finally {
                        // Runs on both success and failure, so the button is never left stuck in
                        // the saving state.
                        saving.value = false
                    }
                }
            },
        )
    }
}

// Profile header spanning the photo grid.
fun profileHeaderItem(
    name: String,
    photos: ArrayList<*>,
    onClose: () -> Unit,
    user: MutableState<AppUser?>,
    showPhoto: MutableState<Boolean>,
): @Composable LazyGridItemScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A full-width row that holds only the close button, placed at its start.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
        ) {
            // A 40dp circular tap target that calls onClose.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(AppColors.surface)
                    .clickable { onClose() },
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Filled.Close, contentDescription = "Close", tint = AppColors.textPrimary)
            }
        }
        // photoURL is null when no user is loaded. Tapping the avatar only ever sets showPhoto to
        // true; clearing it is left to whoever reads it.
        Avatar(
            photoUrl = user.value?.photoURL,
            name = name,
            size = 88.dp,
            modifier = Modifier.clickable { showPhoto.value = true },
        )
        // The display name comes from the name parameter, not from user.
        Text(
            text = name,
            modifier = Modifier.padding(top = 8.dp),
            color = AppColors.textPrimary,
            fontSize = 30.sp,
            fontFamily = AppFonts.display,
        )
        // takeIf turns an empty username into null, so a missing user, a null username and "" all
        // hide the handle line.
        val username = user.value?.username?.takeIf { it.isNotEmpty() }
        if (username != null) {
            Text(
                text = "@" + username,
                color = AppColors.accent,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // Receives user.value as is, which may be null.
        ProfileStats(user.value)
        // Only the list size matters, so the element type is ignored. 0 photos gives "Photos you
        // share", 1 gives "1 photo" and 3 gives "3 photos".
        val photoLabel = if (photos.isEmpty()) {
            "Photos you share"
        } else {
            "${photos.size} photo" + (if (photos.size == 1) "" else "s")
        }
        // A muted caption directly under the stats, with a small top gap.
        Text(
            text = photoLabel,
            modifier = Modifier.padding(top = 2.dp),
            color = AppColors.textMuted,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
