package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Only ever writes true; nothing here resets FLAG_ONE to false.
 */
internal object SetFlagOneAction {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[PreferenceKeys.FLAG_ONE] = true
    }
}
