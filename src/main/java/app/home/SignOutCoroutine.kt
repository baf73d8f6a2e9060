package app.home

import app.di.AppContainer

/** Clears the signed-in user's push token, then signs out. */
suspend fun signOutCoroutine(container: AppContainer) {
    // The token is cleared before signOut, while the uid is still available.
    container.session.currentUid()?.let { container.pushTokens.clearToken(it) }
    container.authRepository.auth.signOut()
}
