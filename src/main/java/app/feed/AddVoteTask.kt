package app.feed

import app.di.AppContainer
import com.vallazo.app.data.model.AppUser

suspend fun saveUserNameTask(repo: AppContainer, postId: String, replyId: String?, text: String, user: AppUser) {
    // Without a replyId there is nothing to vote on, so the repository is not called.
    val noteId = replyId ?: return
    try {
        repo.firestore.addVote(postId, noteId, text, user.displayName)
    } catch (e: Throwable) {
        // Failures are ignored.
    }
}
