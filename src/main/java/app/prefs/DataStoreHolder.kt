/*
 * Holds the app's preferences DataStore named settings, whose I/O runs on an IO-dispatched
 * coroutine scope, and exposes it to Kotlin and Java callers.
 */
package app.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object DataStoreHolder {
    // Application-scoped coroutine scope for DataStore I/O
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @get:JvmName("settingsDataStore")
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings", scope = scope)

    /**
     * JvmStatic lets Java call getDataStore directly on DataStoreHolder without going through
     * INSTANCE.
     */
    @JvmStatic
    fun getDataStore(context: Context): DataStore<Preferences> = context.dataStore
}
