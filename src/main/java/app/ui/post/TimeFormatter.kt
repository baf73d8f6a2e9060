/*
 * Renders the footer row under a post: an avatar beside two stacked lines, the author label above
 * a muted line that joins the group name and the post's age. The age comes from ago, which turns
 * the gap between the device clock and a timestamp into whole minutes, hours or days, rounding
 * down at each step.
 */
package app.ui.post

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.components.Avatar
import app.theme.AppColors
import com.google.firebase.Timestamp
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Post

/** The line under a post in the viewer: who posted it, in which group and how long ago. */
object TimeFormatter {

    /** The author ("You" for [user]'s own posts), the group and the post's age. */
    @Composable
    fun PostFooter(post: Post, user: AppUser?, modifier: Modifier?) {
        // A null modifier falls back to the plain Modifier, so the row always fills the width with
        // the same padding.
        Row(
            (modifier ?: Modifier).fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Avatar(post.authorPhotoURL, post.authorName, 32.dp)
            Column {
                // The label is "You" only when the viewer has a non-null id equal to the author's
                // id; a blank author name reads "Someone".
                Text(
                    if (user?.id != null && user.id == post.authorId) "You" else post.authorName.ifBlank { "Someone" },
                    color = AppColors.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium
                )
                // A blank group name is dropped, so the line is just the age with no leading
                // separator.
                Text(
                    listOfNotNull(post.groupName.takeIf { it.isNotBlank() }, ago(post.createdAt)).joinToString(" · "),
                    color = AppColors.textMuted,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }

    /** "now", "5m", "3h" or "2d" since [time]. */
    fun ago(time: Timestamp): String {
        // Integer division drops the remainder, so 119 seconds counts as 1 minute; a timestamp
        // slightly ahead of the device clock gives zero or a negative count and falls into "now".
        val minutes = (System.currentTimeMillis() - time.toDate().time) / 60_000
        return when {
            minutes < 1 -> "now"
            minutes < 60 -> "${minutes}m"
            // The day boundary is exact: 1439 minutes reads "23h", and 1440 moves to this branch
            // as "1d".
            minutes < 24 * 60 -> "${minutes / 60}h"
            else -> "${minutes / (24 * 60)}d"
        }
    }
}
