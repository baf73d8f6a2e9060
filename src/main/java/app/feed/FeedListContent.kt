/*
 * Fills a lazy grid or a lazy list with feed items, picking the scope type from grid. Each post's
 * item content is produced by passing that post to onOpenPost.
 */
package app.feed

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.LazyListScope
import com.vallazo.app.data.model.Post
import kotlin.jvm.functions.Function1

class FeedListContent(
    private val grid: Boolean,
    private val posts: List<Post>?,
    private val onOpenPost: Function1<Any, Unit>
) : Function1<Any?, Unit> {

    override fun invoke(scope: Any?) {
        if (grid) {
            val gridScope = scope as LazyGridScope
            // A null posts list switches the grid to emoji categories: each has a header that
            // spans the full row, followed by its items.
            if (posts != null) {
                if (posts.isEmpty()) {
                    // maxLineSpan makes the empty placeholder fill a whole row whatever the column
                    // count; the items call below then adds zero cells.
                    gridScope.item(span = { GridItemSpan(maxLineSpan) }) { EmptyFeed() }
                }
                gridScope.items(posts.size) {
                    onOpenPost(posts[it])
                }
            } else {
                emojiCategories().forEach {
                    gridScope.item(span = { GridItemSpan(maxLineSpan) }) { CategoryHeader(it) }
                    gridScope.items(it.items.size) { i -> onOpenPost(it.items[i]) }
                }
            }
        } else {
            val listScope = scope as LazyListScope
            // List mode needs posts to be non-null. A post with a null id is keyed by its hashCode
            // instead.
            listScope.items(posts!!.size, key = { posts[it].id ?: posts[it].hashCode() }) { onOpenPost(posts[it]) }
        }
    }
}
