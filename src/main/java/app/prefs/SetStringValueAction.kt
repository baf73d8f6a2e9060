package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

internal class SetStringValueAction(private val value: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // Replaces any earlier STRING_VALUE; an empty value is stored, not removed.
        preferences[PreferenceKeys.STRING_VALUE] = value
    }
}
