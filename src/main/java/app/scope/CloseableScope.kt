package app.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

// Coroutine scope that cancels its context when it is closed.
class CloseableScope(override val coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope {
    override fun close() {
        // A context without a Job is left unchanged, so closing that scope cancels nothing.
        coroutineContext.cancel()
    }
}
