/*
 * Fills a Box with the sign-in form from AuthScreenContent. All form state lives in the caller's
 * MutableStates, so nothing is remembered here.
 */
package app.ui.party

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.di.AppContainer
import app.init.AuthScreenContent
import kotlinx.coroutines.CoroutineScope

/** The sign-in screen's body: the form of [AuthScreenContent] over the frame. */
@Composable
fun AppScaffoldContent(
    nameState: MutableState<String>,
    emailState: MutableState<String>,
    passwordState: MutableState<String>,
    errorState: MutableState<String?>,
    scope: CoroutineScope,
    loadingState: MutableState<Boolean>,
    isSignUp: MutableState<Boolean>,
    container: AppContainer,
    context: Context,
) {
    Box(Modifier.fillMaxSize()) {
        // AuthScreenContent returns content for a BoxScope, which is invoked with this Box's
        // scope.
        AuthScreenContent(nameState, emailState, passwordState, errorState, scope, loadingState, isSignUp, container, context)(this)
    }
}
