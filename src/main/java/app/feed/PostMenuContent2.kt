package app.feed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.vallazo.app.data.model.Post

/**
 * Builds the post's dropdown items. Edit is always shown, then Delete when showExtraActions is
 * true, otherwise Promote and the block item.
 */
class PostMenuContent2(
    private val onFirstAction: () -> Unit,
    private val showExtraActions: Boolean,
    private val onSecondAction: () -> Unit,
    private val onThirdAction: () -> Unit,
    private val onFourthAction: () -> Unit,
    private val dismissState: MutableState<Boolean>,
    private val post: Post
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Each handler is remembered against its own callback, so it is rebuilt only when that
        // callback changes. Each item passes its own index, 0 to 3.
        DropdownMenuItem(onClick = remember(onFirstAction) { ChainedAction(onFirstAction, dismissState, 0) },
            text = { Text("Edit") },
        )
        if (showExtraActions) {
            DropdownMenuItem(onClick = remember(onSecondAction) {
                ChainedAction(onSecondAction, dismissState, 1)
            },
                text = { Text("Delete") },
            )
        } else {
            DropdownMenuItem(onClick = remember(onThirdAction) {
                ChainedAction(onThirdAction, dismissState, 2)
            },
                text = { Text("Promote") },
            )
            // The block item's label is section 0 of PostDetailsContent.
            DropdownMenuItem(onClick = remember(onFourthAction) {
                ChainedAction(onFourthAction, dismissState, 3)
            },
                text = { PostDetailsContent(0, post)() },
            )
        }
    }
}
