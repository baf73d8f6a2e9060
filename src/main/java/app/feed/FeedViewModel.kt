package app.feed

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallazo.app.data.model.Post
import com.google.firebase.firestore.DocumentSnapshot
import app.firestore.listeners.FirestoreRepository
import app.firestore.listeners.PostPage
import kotlinx.coroutines.launch

/** Paged feed of posts for a [FeedSource]. */
class FeedViewModel(
    private val repo: FirestoreRepository,
    private val source: FeedSource,
) : ViewModel() {

    private val pageSize = 12

    private val _posts = mutableStateOf<List<Post>>(emptyList())
    val posts: List<Post> get() = _posts.value

    private val _uiState = mutableStateOf<FeedState>(FeedState.Loading)
    val uiState: FeedState get() = _uiState.value

    private val _isLoading = mutableStateOf(false)
    val isLoading: Boolean get() = _isLoading.value

    /** True while [refresh] fetches; the pull-to-refresh indicator follows it. */
    private val _isRefreshing = mutableStateOf(false)
    val isRefreshing: Boolean get() = _isRefreshing.value

    private var lastDocument: DocumentSnapshot? = null
    private var hasMore = true
    /**
     * Counts the fetches in flight, refreshes included, so paging and refreshIfEmpty wait for them.
     * _isLoading tracks only page loads.
     */
    private var loadInProgress = 0

    /** Moved on by each refresh, so a page load started before it is dropped. */
    private var generation = 0

    fun refresh() {
        generation++
        viewModelScope.launch {
            lastDocument = null
            hasMore = true
            // Existing posts stay visible during a refresh. The Loading state appears only when
            // nothing is loaded.
            if (_posts.value.isEmpty()) _uiState.value = FeedState.Loading
            _isRefreshing.value = true
            // A failed fetch returns null, which keeps the previous posts and state.
            val page = fetchPage(cursor = null)
            _isRefreshing.value = false
            if (page == null) return@launch
            _posts.value = page.posts
            lastDocument = page.cursor
            hasMore = !page.reachedEnd
            _uiState.value = if (_posts.value.isEmpty()) FeedState.Empty else FeedState.Content
        }
    }

    fun refreshIfEmpty() {
        if (_posts.value.isEmpty() && loadInProgress == 0) refresh()
    }

    /** Loads the next page when [post] is among the last three loaded posts. */
    fun onPostVisible(post: Post) {
        if (_isLoading.value || !hasMore || loadInProgress > 0) return
        val index = _posts.value.indexOfFirst { it.id == post.id }
        // Paging starts at the third-to-last post. With 12 posts loaded, indices 9 to 11 trigger
        // it. A post not in the list gives -1 and is ignored.
        if (index < 0 || index < _posts.value.size - 3) return
        val started = generation
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val page = fetchPage(cursor = lastDocument) ?: return@launch
                if (started != generation) return@launch
                // Client-side dedupe by id.
                val seen = _posts.value.mapNotNull { it.id }.toHashSet()
                // Posts with a null id never match the seen set, so they are always appended.
                val fresh = page.posts.filter { it.id !in seen }
                _posts.value = _posts.value + fresh
                lastDocument = page.cursor
                hasMore = !page.reachedEnd
            } finally {
                // Also runs on the early return after a failed fetch, so the loading flag always
                // clears.
                _isLoading.value = false
            }
        }
    }

    private suspend fun fetchPage(cursor: DocumentSnapshot?): PostPage? {
        loadInProgress++
        return try {
            when (val s = source) {
                is Home -> repo.getPostsByGroupIds(s.groupIds, cursor, pageSize)
                is Group -> repo.getGroupPosts(s.id, cursor, pageSize)
                is AuthorData -> repo.getAuthorPosts(s.authorId, s.groupIds, cursor, pageSize)
            }
        } catch (e: Exception) {
            // The error screen is shown only while nothing is loaded; loaded content stays.
            if (_posts.value.isEmpty()) {
                _uiState.value = FeedState.ErrorState(e.localizedMessage ?: "Couldn't load the feed")
            }
            null
        } finally {
            // Counted down after success, failure and cancellation alike, so one failed fetch never
            // blocks later loads.
            loadInProgress--
        }
    }
}
