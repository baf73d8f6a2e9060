/*
 * Signs up or signs in with email through the auth repository, choosing the call from isSignUp,
 * while holding the shared loading flag and writing any failure to the error state.
 */
package app.init

import androidx.compose.runtime.MutableState
import app.di.AppContainer
import app.ui.group.setBooleanState
import app.ui.party.PartyScreens.authErrorMessage

suspend fun EmailSignInAction(
    container: AppContainer,
    email: String,
    loadingState: MutableState<Boolean>,
    isSignUp: MutableState<Boolean>,
    passwordState: MutableState<String>,
    nameState: MutableState<String>,
    errorState: MutableState<String?>,
) {
    val repository = container.authRepository
    setBooleanState(loadingState, true)
    try {
        // Reads the mode when the call runs, not when it was launched.
        if (isSignUp.value) {
            val password = passwordState.value
            // Only the name is trimmed. The email and password are passed as given.
            val name = nameState.value.trim()
            repository.signUpWithEmail(email, password, name)
        } else {
            repository.signInWithEmail(email, passwordState.value)
        }
    } catch (e: Exception) {
        errorState.value = authErrorMessage(e)
    } finally {
        // Clears the loading flag whatever the outcome, so the buttons are enabled again.
        setBooleanState(loadingState, false)
    }
}
