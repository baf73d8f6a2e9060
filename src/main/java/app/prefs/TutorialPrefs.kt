package app.prefs

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

/** The tutorial flags kept on this device. */
class TutorialPrefs(private val context: Context) {
    suspend fun hasDeclinedTutorial(): Boolean =
        DataStoreHolder.getDataStore(context).data.first()[PreferenceKeys.TUTORIAL_DECLINED] == true

    suspend fun hasShownTutorialHint(): Boolean =
        DataStoreHolder.getDataStore(context).data.first()[PreferenceKeys.TUTORIAL_HINT_SHOWN] == true

    suspend fun declineTutorial() {
        DataStoreHolder.getDataStore(context).edit { SetTutorialDeclinedAction(it) }
    }

    suspend fun markTutorialHintShown() {
        DataStoreHolder.getDataStore(context).edit { SetTutorialHintShownAction(it) }
    }
}
