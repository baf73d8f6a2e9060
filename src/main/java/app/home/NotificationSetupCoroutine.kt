/*
 * Runs setup after sign-in. It requests notification permission or registers a push token, then
 * decides between showing the tutorial prompt and a one-time hint.
 */
package app.home

import app.di.AppContainer
import com.vallazo.app.data.model.AppUser
import androidx.compose.runtime.MutableState

suspend fun notificationSetupCoroutine(
    container: AppContainer,
    uid: String?,
    permLauncher: androidx.activity.result.ActivityResultLauncher<String>,
    me: AppUser?,
    showPromptState: MutableState<Boolean>,
    showTutorialState: MutableState<Boolean>
) {
    val id = uid ?: return
    
    // On Android 13 and up, posting notifications needs a runtime permission; below that the token
    // is registered straight away.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
        permLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
    } else {
        container.pushTokens.registerToken(id)
    }

    // A null user counts as not having seen the tutorial.
    val hasSeen = me?.seenTutorial == true
    if (!hasSeen) {
        val previouslyDeclined = container.tutorialPrefs.hasDeclinedTutorial()
        if (!previouslyDeclined) {
            showPromptState.value = true
            // Returning here keeps the hint from showing together with the prompt.
            return
        }
    }

    // Show the one-time hint if it hasn't been shown yet.
    val shown = container.tutorialPrefs.hasShownTutorialHint()
    if (!shown) {
        showTutorialState.value = true
    }
}
