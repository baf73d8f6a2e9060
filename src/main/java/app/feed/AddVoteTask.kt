package app.feed

import app.di.AppContainer
import com.vallazo.app.data.model.AppUser

suspend fun addVoteTask(repo: AppContainer, postId: String, userId: String?, option: String, user: AppUser) {
    // Without a userId there is no voter, so the repository is not called.
    val voterId = userId ?: return
    try {
        repo.firestore.addVote(postId, voterId, option, user.displayName)
    } catch (e: Throwable) {
        // Failures are ignored.
    }
}
