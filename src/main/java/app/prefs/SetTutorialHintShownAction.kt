package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Only ever writes true; nothing here resets TUTORIAL_HINT_SHOWN to false.
 */
internal object SetTutorialHintShownAction {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[PreferenceKeys.TUTORIAL_HINT_SHOWN] = true
    }
}
