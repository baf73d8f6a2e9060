package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

internal class SetLastPosterAction(private val posterId: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // Replaces any earlier LAST_POSTER; an empty id is stored, not removed.
        preferences[PreferenceKeys.LAST_POSTER] = posterId
    }
}
