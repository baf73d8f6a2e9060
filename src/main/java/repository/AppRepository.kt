package repository

import app.di.AppContainer

/** What the username picker needs: claims a username for the signed-in user. */
class AppRepository(private val container: AppContainer) {
    suspend fun claimUsername(name: String) {
        val uid = container.session.currentUid() ?: throw IllegalStateException("You're not signed in.")
        container.firestore.updateUsername(name, container.session.currentUser()?.username, uid)
    }
}
