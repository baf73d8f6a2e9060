/*
 * Removes a user from a group and then calls onDone; any error from the removal is caught and
 * ignored, so onDone still runs.
 */
package app.ui.group

import app.di.AppContainer

class GroupSettingUpdateCoroutine(
    private val onDone: () -> Unit,
    private val container: AppContainer,
    private val groupId: String,
    private val userId: String,
) {
    suspend fun run() {
        runCatching { container.firestore.removeMemberFromGroup(groupId, userId) }
        onDone.invoke()
    }
}
