package app.prefs

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** Keys of the "settings" DataStore. */
object PreferenceKeys {
    /** The user declined the tutorial prompt. */
    val TUTORIAL_DECLINED = booleanPreferencesKey("tutorial_declined")

    /** The one-time tutorial hint was shown. */
    val TUTORIAL_HINT_SHOWN = booleanPreferencesKey("tutorial_hint_shown")

    /** The last user who posted from this device. */
    val LAST_POSTER = stringPreferencesKey("last_poster")
}
