package app.feed

import app.di.AppContainer
import com.vallazo.app.data.model.Post

internal suspend fun postCallback(blockerId: String?, onDone: () -> Unit, repo: AppContainer, post: Post) {
    // onDone always runs, whether blockerId is null or blockUser throws.
    runCatching { if (blockerId != null) repo.firestore.blockUser(blockerId, post.authorId) }
    onDone()
}
