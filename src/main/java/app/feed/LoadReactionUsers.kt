/*
 * Keeps a cache of user profiles in step with a list of reactions. Whenever the reactions change,
 * it fetches only the authors not yet cached, merges them into usersState, and clears the selected
 * emoji if no reaction still uses it. All three states belong to the caller, which reads the
 * results.
 */
package app.feed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import app.di.AppContainer
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Reaction

@Composable
internal fun LoadReactionUsers(
    reactionsState: MutableState<List<Reaction>>,
    usersState: MutableState<Map<String, AppUser>>,
    repository: AppContainer,
    emojiState: MutableState<String?>,
) {
    // The effect restarts whenever the reaction list changes by equality, and a restart cancels
    // any fetch still running.
    LaunchedEffect(reactionsState.value) {
        // Fetch only the reacting users that are not cached yet.
        val userIds: Set<String> = reactionsState.value.map { it.userId }.toSet()
        val loadedUserIds: Set<String> = usersState.value.keys
        // Example: reactions from users a, b and a give {a, b}; with a already cached, only b is
        // fetched.
        val missing: Set<String> = userIds - loadedUserIds

        if (missing.isNotEmpty()) {
            // A failed fetch gives an empty list, so nothing is merged, and those ids are
            // requested again on the next change.
            val fetched: List<AppUser> = runCatching {
                repository.firestore.getUsersByIds(missing.toList())
            }.getOrElse { emptyList() }
            // Users with a null id are dropped. If an id repeats, the later user wins.
            val mapping: Map<String, AppUser> = fetched
                .mapNotNull { user ->
                    user.id?.let { it to user }
                }
                .toMap()
            val current: Map<String, AppUser> = usersState.value
            // A new map is assigned instead of changing the old one, so readers see the change.
            // Fetched entries replace cached ones that have the same id.
            usersState.value = if (current.isEmpty()) {
                mapping
            } else {
                current.toMutableMap().apply { putAll(mapping) }
            }
        }

        // Drop a stale selection if that reaction disappeared.
        val selectedEmoji: String? = emojiState.value
        if (selectedEmoji != null) {
            val stillThere: Boolean = reactionsState.value.any { it.emoji == selectedEmoji }
            if (!stillThere) emojiState.value = null
        }
    }
}
