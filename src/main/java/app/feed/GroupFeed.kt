package app.feed

/** Where a [FeedViewModel] reads its posts: [Home], [Group] or [AuthorData]. */
sealed interface FeedSource

/** A single group's feed. */
data class Group(val id: String) : FeedSource

/**
 * Posts by authorId. groupIds is passed through to the repository query.
 */
data class AuthorData(val authorId: String, val groupIds: List<String>) : FeedSource

/** Unified state for all load/error/empty UI variants. */
sealed interface FeedState {
    /**
     * The initial state until the first fetch finishes.
     */
    data object Loading : FeedState
    data object Content : FeedState
    data object Empty : FeedState
    data class ErrorState(val message: String) : FeedState
}
