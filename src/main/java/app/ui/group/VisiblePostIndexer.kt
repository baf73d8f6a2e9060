/*
 * Records the position a post holds in the currently visible list, storing that index together
 * with the list.
 */
package app.ui.group

import androidx.compose.runtime.MutableState
import com.vallazo.app.data.model.Post

class VisiblePostIndexer(
    private val state: MutableState<Pair<Int, List<Post>>?>,
    private val mode: Int,
) : (Post, List<Post>) -> Unit {
    override fun invoke(post: Post, visible: List<Post>) {
        val index = visible.indexOfFirst { it.id == post.id }
        // Posts are matched by id; if no visible post matches, the state is left unchanged.
        if (index >= 0) {
            state.value = index to visible
        }
    }
}
