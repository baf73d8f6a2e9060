package app.feed

import app.di.AppContainer

suspend fun setReactionTask(container: AppContainer, slug: String, userId: String?) {
    try {
        // A null userId returns before setVerdict is called with true.
        container.firestore.setVerdict(slug, userId ?: return, true)
    } catch (err: Throwable) {
        // Failures are ignored.
    }
}
