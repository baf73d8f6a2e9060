package app.feed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import com.vallazo.app.data.model.Post

/**
 * Builds the post's dropdown items: Delete when isOwnPost is true (the user's own post),
 * otherwise Report and the block item.
 */
class PostMenuContent2(
    private val isOwnPost: Boolean,
    private val onDelete: () -> Unit,
    private val onReport: () -> Unit,
    private val onBlock: () -> Unit,
    private val expanded: MutableState<Boolean>,
    private val post: Post
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Each handler is remembered against its own callback, so it is rebuilt only when that
        // callback changes. Each item passes its own index, 1 to 3.
        if (isOwnPost) {
            DropdownMenuItem(onClick = remember(onDelete) {
                ChainedAction(onDelete, expanded, 1) as () -> Unit
            },
                text = { Text("Delete") },
            )
        } else {
            DropdownMenuItem(onClick = remember(onReport) {
                ChainedAction(onReport, expanded, 2) as () -> Unit
            },
                text = { ConfirmDialogContent.reportDialog.invoke(currentComposer, 0) },
            )
            // The block item's label is section 0 of PostDetailsContent.
            DropdownMenuItem(onClick = remember(onBlock) {
                ChainedAction(onBlock, expanded, 3) as () -> Unit
            },
                text = { PostDetailsContent(0, post)() },
            )
        }
    }
}
