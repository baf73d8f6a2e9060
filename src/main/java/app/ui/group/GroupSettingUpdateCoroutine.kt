package app.ui.group

import app.di.AppContainer

/**
 * Removes a member from a group, then always calls onDone, even when the removal fails.
 */
class GroupSettingUpdateCoroutine(
    private val onDone: () -> Unit,
    private val holder: AppContainer,
    private val value: String,
    private val key: String,
) {
    suspend fun run() {
        // Failures are swallowed so that onDone on the next line still runs.
        runCatching { holder.firestore.removeMemberFromGroup(value, key) }
        onDone.invoke()
    }
}
