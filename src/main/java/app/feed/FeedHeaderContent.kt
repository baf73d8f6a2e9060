/*
 * Lays out the feed screen as one column placed below the status bar: an optional title row with
 * two round buttons that carry count badges, then a section picked from the view model's uiState.
 * Loading shows a spinner, an error shows its message and a retry button, Empty hands off to
 * EmptyFeed, and Content builds the post list inside a pull-to-refresh box. Both retry and
 * pull-to-refresh call state.refresh(), and the screen redraws from the uiState that follows. The
 * list comes from PullToRefreshContent, which is handed this call's composer.
 */
package app.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.People
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.PrimaryButton
import app.screens.IndexedAction
import app.theme.AppColors
import app.theme.AppFonts
import com.vallazo.app.data.model.Post

/**
 * Feed screen body. An optional header row holds the friends and notification buttons, followed by
 * a section chosen by the view model's feed state. The list inputs are passed through unchanged to
 * PullToRefreshContent.
 * Call it from a BoxScope as `FeedHeaderContent(...).invoke(this, currentComposer, 0)`.
 */
class FeedHeaderContent(
    private val showStats: Boolean,
    private val state: FeedViewModel,
    private val onFriendsClick: () -> Unit,
    private val friendCount: Int,
    private val onActivityClick: () -> Unit,
    private val activityCount: Int,
    private val items: ArrayList<Post>,
    private val currentUserId: String?,
    private val refreshing: Boolean,
    private val onOpenProfile: (String) -> Unit,
    private val itemContent: (Post) -> Unit
)
{
    /**
     * The header row is composed before the state branch, so when showStats is true it stays
     * visible in every state, including loading and error.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun invoke(headerScope: BoxScope, composer: Composer, changed: Int) {
        Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
            // When showStats is false the row is skipped, and the state section starts directly
            // under the status bar padding.
            if (showStats) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "frends",
                        color = AppColors.textPrimary,
                        fontSize = 40.sp,
                        fontFamily = AppFonts.display
                    )
                    // The weighted spacer takes all leftover width, which pushes both buttons to
                    // the right end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    // The outer Box lets the badge overlap the 42 dp circle through align(TopEnd),
                    // and its 10 dp end padding keeps the two buttons apart.
                    Box(modifier = Modifier.padding(end = 10.dp)) {
                        Box(
                            modifier = Modifier.size(42.dp).clip(CircleShape).background(AppColors.surface).clickable(
                                onClick = remember(onFriendsClick) {
                                    // Keyed on onFriendsClick, so the wrapped handler is built
                                    // once per callback instance and reused on later
                                    // recompositions instead of giving clickable a new object each
                                    // time.
                                    IndexedAction(6, onFriendsClick) as () -> Unit
                                }
                            ),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                imageVector = Icons.Filled.People,
                                contentDescription = "Activity",
                                modifier = Modifier.size(22.dp),
                                tint = AppColors.textPrimary
                            )
                        }
                        // The badge appears only for a positive count, so a count of zero or below
                        // shows the bare button.
                        if (friendCount > 0) {
                            Box(
                                modifier = Modifier.align(Alignment.TopEnd).size(18.dp).clip(CircleShape)
                                    .background(AppColors.accent),
                                contentAlignment = Alignment.Center
                            ) {
                                // The count is capped at two digits to fit the 18 dp circle: 7
                                // shows "7" and 150 shows "99".
                                Text(
                                    text = minOf(friendCount, 99).toString(),
                                    color = Color.White,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                    }
                    // Same structure as the friends button, but with no end padding because it is
                    // the last item in the row.
                    Box {
                        Box(
                            modifier = Modifier.size(42.dp).clip(CircleShape).background(AppColors.surface).clickable(
                                onClick = remember(onActivityClick) {
                                    // Keyed on onActivityClick in the same way as the friends
                                    // handler.
                                    IndexedAction(7, onActivityClick) as () -> Unit
                                }
                            ),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Notifications,
                                contentDescription = "Notifications",
                                modifier = Modifier.size(22.dp),
                                tint = AppColors.textPrimary
                            )
                        }
                        // Same badge rule and 99 cap as the friends badge, driven by
                        // activityCount.
                        if (activityCount > 0) {
                            Box(
                                modifier = Modifier.align(Alignment.TopEnd).size(18.dp).clip(CircleShape)
                                    .background(AppColors.accent),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = minOf(activityCount, 99).toString(),
                                    color = Color.White,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                    }
                }
            }

            // Binding uiState once lets the ErrorState branch smart-cast and read message. Any
            // change to state.uiState recomposes into a different branch.
            when (val uiState = state.uiState) {
                FeedState.Loading -> {
                    // Fills the space left under the header, so the spinner sits centred in that
                    // area and not on the whole screen.
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = AppColors.accent)
                    }
                }
                is FeedState.ErrorState -> {
                    Column(
                        modifier = Modifier.fillMaxSize().padding(30.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "Couldn't load the feed",
                            color = AppColors.textPrimary,
                            style = MaterialTheme.typography.titleMedium
                        )
                        Text(
                            text = uiState.message,
                            modifier = Modifier.padding(vertical = 8.dp),
                            color = AppColors.textSecondary,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodySmall
                        )
                        // isLoading is fixed at false, so the button never shows a busy state. A
                        // tap calls state.refresh(), and the screen then follows the next uiState.
                        PrimaryButton(
                            text = "Try again",
                            isLoading = false,
                            onClick = remember(state) { { state.refresh() } }
                        )
                    }
                }
                FeedState.Empty -> {
                    // Empty shows no list and no pull-to-refresh, so this state offers no refresh
                    // from here.
                    EmptyFeed()
                }
                FeedState.Content -> {
                    // Only the Content state can be pulled to refresh. The indicator follows
                    // refreshing, which is also passed down to the list.
                    PullToRefreshBox(
                        isRefreshing = refreshing,
                        onRefresh = remember(state) {
                            { state.refresh() }
                        }
                    ) {
                        // Receives the PullToRefreshBox's own BoxScope as this, together with the
                        // outer composer and a changed value of 0.
                        PullToRefreshContent(
                            items, state, currentUserId, refreshing, onOpenProfile, itemContent
                        ).invoke(
                            this,
                            composer,
                            0
                        )
                    }
                }
            }
        }
    }
}
