package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Only ever writes true; nothing here resets TUTORIAL_DECLINED to false.
 */
internal object SetTutorialDeclinedAction {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[PreferenceKeys.TUTORIAL_DECLINED] = true
    }
}
