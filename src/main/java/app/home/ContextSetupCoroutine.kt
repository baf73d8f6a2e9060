package app.home

import app.di.AppContainer

/** Sets the signed-in context up again: the root reloads the user and its groups. */
class ContextSetupCoroutine(private val container: AppContainer) {
    suspend fun run() {
        container.refreshSignals.counter.value += 1
    }
}
