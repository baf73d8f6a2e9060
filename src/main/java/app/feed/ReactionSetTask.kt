package app.feed

import com.vallazo.app.AppContainer

suspend fun setReactionTask(container: AppContainer, slug: String, userId: String?) {
    try {
        // A null userId returns before setVerdict is called with true.
        container.repository.setVerdict(slug, userId ?: return, true)
    } catch (err: Throwable) {
        // Failures are ignored.
    }
}
