package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Only ever writes true; nothing here resets FLAG_TWO to false.
 */
internal object SetFlagTwoAction {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[PreferenceKeys.FLAG_TWO] = true
    }
}
