package app.firestore.listeners

import com.vallazo.app.data.model.Post
import com.google.firebase.firestore.DocumentSnapshot

/**
 * A page of posts together with the cursor needed to fetch the next page.
 *
 * @property posts      Posts for this page.
 * @property cursor     Document snapshot to continue paging from, or null.
 * @property reachedEnd True when there are no more posts to load.
 */
data class PostPage(
    val posts: List<Post>,
    val cursor: DocumentSnapshot?,
    val reachedEnd: Boolean
)
