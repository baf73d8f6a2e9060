package app.feed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

// Shared composable bodies: 0 = "Delete" label, 1 = "Cancel" label, 2 = loading row, else = empty emoji result.
class PostDialogContent(val variant: Int) {
    @Composable
    operator fun invoke() { when (variant) {
        0 -> {
        Text("Delete", color = AppColors.accent)
    }
        1 -> {
        Text("Cancel")
    }
        // Variant 2 draws a spinner sized 26 inside a full-width box with 12 padding.
        2 -> {
        Box(Modifier.fillMaxWidth().padding(12.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator(Modifier.size(26.dp), color = AppColors.accent) }
    }
        else -> {
        Text("No emoji found", Modifier.padding(24.dp), color = AppColors.textMuted)
    } }
        // Every variant draws one item.
    }

    companion object {
        /**
         * Each variant is shared as one instance. Any variant outside 0..2, such as 3, falls to
         * the else branch and shows "No emoji found".
         */
        @JvmField val deleteText = PostDialogContent(0)
        @JvmField val cancelText = PostDialogContent(1)
        @JvmField val loadingItem = PostDialogContent(2)
        @JvmField val noEmojiItem = PostDialogContent(3)
    }
}
