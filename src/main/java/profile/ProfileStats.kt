/*
 * Shows a profile's group count and aura side by side, each as a value over a label, then one line
 * on where the user came from: a founding-member badge or who invited them. A null user still
 * renders, with zero groups, 100 aura and no origin line.
 */
package profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import com.vallazo.app.data.model.AppUser

/** The profile's numbers (groups, aura) and where the user came from in the invite tree. */
@Composable
fun ProfileStats(user: AppUser?) {
    Column(Modifier.padding(top = 10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(horizontalArrangement = Arrangement.spacedBy(28.dp)) {
            Stat((user?.groupIds?.size ?: 0).toString(), "groups")
            // A missing aura value shows as 100, not 0.
            Stat((user?.auraPoints ?: 100).toString(), "aura")
        }
        // A user with no inviter is one of the founders.
        val origin = when {
            user == null -> null
            // A founding member gets the badge without any inviter check. Otherwise "@username" is
            // preferred over the inviter's display name, and with neither, origin stays null and
            // the line is hidden.
            user.isFoundingMember -> "Founding member"
            else -> (user.inviterUsername?.let { "@$it" } ?: user.inviterName)?.let { "Invited by $it" }
        }
        if (origin != null) {
            Text(origin, Modifier.padding(top = 6.dp), color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
private fun Stat(value: String, label: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, color = AppColors.textPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Text(label, color = AppColors.textMuted, style = MaterialTheme.typography.labelSmall)
    }
}
