package app.init

import J0.X_2
import android.content.Context
import androidx.credentials.exceptions.GetCredentialCancellationException
import app.core.AppContainer

suspend fun CredentialSignInAction(
    viewModel: AppContainer,
    context: Context,
    loadingState: X_2,
    errorState: X_2,
) {
    setShowDialog(loadingState, true)
    try {
        viewModel.authRepository.signInWithGoogle(context)
    } catch (e: GetCredentialCancellationException) {
        // The user dismissed the credential picker; nothing to report
    } catch (e: Exception) {
        errorState.setValue(authErrorMessage(e))
    } finally {
        setShowDialog(loadingState, false)
    }
}
