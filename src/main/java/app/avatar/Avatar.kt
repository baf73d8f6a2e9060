package app.avatar

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.components.Avatar
import com.vallazo.app.TniteApp

/** Text typed into an avatar field, without the spaces around it. */
fun normalizeInput(input: String): String = input.trim()

/** The signed-in user's photo, large; a tap or back closes it. */
@Composable
fun AvatarDialog(onDismiss: () -> Unit) {
    val user = TniteApp.container.session.currentUser()
    Dialog(onDismissRequest = onDismiss) {
        Avatar(user?.photoURL, user?.displayName, 240.dp, Modifier.clickable { onDismiss() })
    }
}
