package app.feed

import app.init.AppContainer
import com.vallazo.app.data.model.Post

internal suspend fun postCallback(postId: String?, onDone: () -> Unit, repo: AppContainer, post: Post) {
    // onDone always runs, whether postId is null or blockUser throws.
    runCatching { if (postId != null) repo.firestoreRepository.blockUser(postId, post.authorId) }
    onDone()
}
