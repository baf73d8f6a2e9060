package app.home

import androidx.compose.foundation.pager.PagerState

/** Moves the welcome pager on by one page. */
class AdvancePageCoroutine(private val state: PagerState) {
    suspend fun run() {
        state.animateScrollToPage(state.currentPage + 1)
    }
}
