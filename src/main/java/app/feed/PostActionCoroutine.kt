package app.feed

import app.init.AppContainer
import com.vallazo.app.data.model.Post

/**
 * A null postId makes this a no-op, and reportPost failures are swallowed.
 */
internal suspend fun postAction(postId: String?, repo: AppContainer, post: Post) { runCatching { if (postId != null) repo.firestoreRepository.reportPost(postId, post.authorId, post.id) } }
