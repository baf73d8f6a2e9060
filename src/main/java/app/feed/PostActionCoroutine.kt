package app.feed

import app.di.AppContainer
import com.vallazo.app.data.model.Post

/**
 * A null reporterId makes this a no-op, and reportPost failures are swallowed.
 */
internal suspend fun postAction(reporterId: String?, repo: AppContainer, post: Post) { runCatching { if (reporterId != null) repo.firestore.reportPost(reporterId, post.authorId, post.id.orEmpty()) } }
