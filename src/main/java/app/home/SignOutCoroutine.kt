package app.home

import app.AppContainer

/** Clears the signed-in user's push token, then signs out. */
suspend fun signOutCoroutine(container: AppContainer) {
    // The token is cleared before signOut, while the uid is still available.
    container.session.currentUid()?.let { container.pushTokens.clearToken(it) }
    container.authService.auth.signOut()
}
