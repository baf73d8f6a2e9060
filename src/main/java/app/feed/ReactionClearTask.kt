package app.feed

import com.vallazo.app.AppContainer

suspend fun clearReactionTask(container: AppContainer, slug: String, userId: String?) {
    try {
        // A null userId returns before setVerdict is called with false.
        container.repository.setVerdict(slug, userId ?: return, false)
    } catch (err: Throwable) {
        // Failures are ignored.
    }
}
