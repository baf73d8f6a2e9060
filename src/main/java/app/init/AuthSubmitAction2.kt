package app.init

import J0.X_2
import app.core.AppContainer

suspend fun AuthSubmitAction2(
    viewModel: AppContainer,
    email: String,
    loadingState: X_2,
    isSignUp: X_2,
    passwordState: X_2,
    nameState: X_2,
    errorState: X_2,
) {
    val repository = viewModel.authRepository
    setShowDialog(loadingState, true)
    try {
        if (isSignUp.getValue() as Boolean) {
            val password = passwordState.getValue() as String
            // Only the name is trimmed; the email arrives as the caller passed it, and the
            // password is sent as typed.
            val name = (nameState.getValue() as String).trim()
            repository.signUpWithEmail(email, password, name)
        } else {
            repository.signInWithEmail(email, passwordState.getValue() as String)
        }
    } catch (e: Exception) {
        errorState.setValue(authErrorMessage(e))
    } finally {
        // Cleared in finally, so the buttons re-enable after success and failure alike.
        setShowDialog(loadingState, false)
    }
}
