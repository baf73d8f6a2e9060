/*
 * Draws the post list inside the feed's pull-to-refresh box. The six constructor values go into a
 * remembered DayGroupedFeedLambda, and LazyColumn runs it as its item content, with padding and
 * spacing set here.
 */
package app.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vallazo.app.data.model.Post

// Content of the feed's pull-to-refresh box: the day-grouped post list.
class PullToRefreshContent(
    private val items: ArrayList<Post>,
    private val state: FeedViewModel,
    private val currentUserId: String?,
    private val refreshing: Boolean,
    private val onOpenProfile: (String) -> Unit,
    private val itemContent: (Post) -> Unit,
) {
    /**
     * scope and changed are taken to match how FeedHeaderContent calls it, but only the
     * constructor values shape the output.
     */
    @Composable
    fun invoke(
        scope: BoxScope, composer: Composer, changed: Int,
    ) {
        // Keyed on all six inputs, so the content lambda is built again only when one of them
        // changes. A new lambda makes LazyColumn rebuild its items.
        val dayGroupedFeed = remember(items, state, currentUserId, refreshing, onOpenProfile, itemContent) {
            DayGroupedFeedLambda(
                items, state, currentUserId, refreshing, onOpenProfile, itemContent
            )
        }
        // The 110 dp bottom padding leaves scrollable space below the last post. Items are 18 dp
        // apart.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp, 4.dp, 16.dp, 110.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            content = dayGroupedFeed
        )
    }
}
