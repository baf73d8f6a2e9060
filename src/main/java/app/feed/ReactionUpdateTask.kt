package app.feed

import com.vallazo.app.AppContainer

suspend fun updateReactionTask(container: AppContainer, slug: String, userId: String?, reactionId: String, partyId: String) {
    try {
        // A null userId returns before addVote runs. The try does not catch that return.
        container.repository.addVote(
            slug,
            userId ?: return,
            reactionId,
            partyId
        )
    } catch (err: Throwable) {
        // Failures are ignored.
    }
}
