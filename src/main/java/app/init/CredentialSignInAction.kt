/*
 * Runs Google sign-in through the auth repository while holding the shared loading flag, and turns
 * any failure into a message in the shared error state.
 */
package app.init

import androidx.compose.runtime.MutableState
import android.content.Context
import androidx.credentials.exceptions.GetCredentialCancellationException
import app.di.AppContainer
import app.ui.group.setBooleanState
import app.ui.party.PartyScreens.authErrorMessage

suspend fun CredentialSignInAction(
    container: AppContainer,
    context: Context,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
) {
    setBooleanState(loadingState, true)
    try {
        container.authRepository.signInWithGoogle(context)
    } catch (e: GetCredentialCancellationException) {
        // The user dismissed the credential picker; nothing to report
    } catch (e: Exception) {
        errorState.value = authErrorMessage(e)
    } finally {
        // Runs on success, cancellation and error alike, so the loading flag is always cleared.
        setBooleanState(loadingState, false)
    }
}
