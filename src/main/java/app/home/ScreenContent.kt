/*
 * Gathers small reusable UI fragments, such as labels, icons and a centred spinner, as enum
 * entries. Each entry holds one or more composable lambdas. Calling an entry, for example
 * ScreenContent.CameraLabel(), runs those lambdas in order inside the caller's composition, so the
 * fragment lands in whatever slot invokes it.
 */
package app.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppColors

/**
 * Each entry draws one small piece of screen content, such as a label or an icon, in whatever
 * composable slot calls it.
 */
enum class ScreenContent(private vararg val actions: @Composable () -> Unit) {
	CameraLabel(
		{ Text("Camera") },
	),
	JoinedTitle(
		{ Text("You're in! 🎉") },
	),
	GroupsLabel(
		{ Text("Groups") },
	),
	AutoAwesomeIcon(
		{ Icon(Icons.Filled.AutoAwesome, contentDescription = null) },
	),
	CameraIconContent(
		{ Icon(cameraIcon(), contentDescription = null) },
	),
	FeedLabel(
		{ Text("Feed") },
	),
	PhotoIconContent(
		{ Icon(photoIcon(), contentDescription = null) },
	),
	JoinGroupHint(
		{ Text("Join a group to post") },
	),
	SharePhotosNotice(
		{ Text("You can only share photos with a group you're in. Join a friend's group with their invite link.") },
	),
	ProfileLabel(
		{ Text("Profile") },
	),
	GroupsIcon(
		{ Icon(Icons.Filled.Groups, contentDescription = null) },
	),
	/**
	 * fillMaxSize makes the spinner take the whole space its parent allows and centre itself
	 * there.
	 */
	LoadingIndicator(
		{
			Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
				CircularProgressIndicator(color = AppColors.accent)
			}
		},
	),
	;

	@Composable
	operator fun invoke() {
		actions.forEach { action ->
			action()
		}
	}
}
