package app.prefs

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** Keys of the "settings" DataStore. */
object PreferenceKeys {
    /** The user declined the tutorial prompt. */
    val FLAG_ONE = booleanPreferencesKey("tutorial_declined")

    /** The one-time tutorial hint was shown. */
    val FLAG_TWO = booleanPreferencesKey("tutorial_hint_shown")

    /** The last user who posted from this device. */
    val STRING_VALUE = stringPreferencesKey("last_poster")
}
