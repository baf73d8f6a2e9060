package app.init

import androidx.compose.runtime.MutableState
import app.di.AppContainer
import app.ui.group.setBooleanState
import app.ui.party.PartyScreens.authErrorMessage

suspend fun AuthSubmitAction2(
    viewModel: AppContainer,
    email: String,
    loadingState: MutableState<Boolean>,
    isSignUp: MutableState<Boolean>,
    passwordState: MutableState<String>,
    nameState: MutableState<String>,
    errorState: MutableState<String?>,
) {
    val repository = viewModel.authRepository
    setBooleanState(loadingState, true)
    try {
        if (isSignUp.value as Boolean) {
            val password = passwordState.value as String
            // Only the name is trimmed; the email arrives as the caller passed it, and the
            // password is sent as typed.
            val name = (nameState.value as String).trim()
            repository.signUpWithEmail(email, password, name)
        } else {
            repository.signInWithEmail(email, passwordState.value as String)
        }
    } catch (e: Exception) {
        errorState.value = authErrorMessage(e)
    } finally {
        // Cleared in finally, so the buttons re-enable after success and failure alike.
        setBooleanState(loadingState, false)
    }
}
