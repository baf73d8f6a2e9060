package app.feed

import app.di.AppContainer

suspend fun updateReactionTask(container: AppContainer, slug: String, userId: String?, reactionId: String, partyId: String) {
    try {
        // A null userId returns before addVote runs. The try does not catch that return.
        container.firestore.addVote(
            slug,
            userId ?: return,
            reactionId,
            partyId
        )
    } catch (err: Throwable) {
        // Failures are ignored.
    }
}
