/*
 * Builds the sign-in and sign-up form as a composable that reads and writes the Compose state
 * objects passed to its constructor. Calling the instance lays out a scrolling column with a
 * header, text fields whose callbacks write back to the name, email and password states, an
 * optional error banner, the submit button, a mode toggle, a Google button and a linked legal
 * notice. isSignUp chooses whether the name field appears and which labels show. loadingState
 * disables both buttons and is passed to the overlay emitted after the column. Each callback is
 * built inside remember, keyed on the objects it captures, so recomposition reuses it.
 */
package app.init

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.AppTextField
import app.components.AuthWidgets
import app.components.PrimaryButton
import app.di.AppContainer
import app.theme.AppColors
import app.theme.AppFonts
import kotlinx.coroutines.CoroutineScope

/**
 * Covers the casts of String and Boolean states to MutableState<Any?> and of the remembered
 * actions to function types; their generic arguments are not checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
class AuthScreenContent(
    val nameState: MutableState<String>,
    val emailState: MutableState<String>,
    val passwordState: MutableState<String>,
    val errorState: MutableState<String?>,
    val scope: CoroutineScope,
    val loadingState: MutableState<Boolean>,
    val isSignUp: MutableState<Boolean>,
    val container: AppContainer,
    val context: Context,
) {
    /**
     * The BoxScope argument is not used. Inside a Box, the loading overlay emitted after the
     * column stacks on top of the form.
     */
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        run {
            // imePadding comes after verticalScroll, so the keyboard inset is added inside the
            // scrolled content and the lower fields can be scrolled above the keyboard.
            val scrollModifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).imePadding()
            val outerPadding = 24f
            // The same 24 is reused below as the legal text's bottom padding.
            val paddedModifier = scrollModifier.padding(outerPadding.dp)
            val centerHorizontally = Alignment.CenterHorizontally
            // The 14 dp gap between the outer column's children is also the error banner's
            // horizontal padding.
            val spacing = 14f
            // Emit the outer column node
            Column(paddedModifier, Arrangement.spacedBy(spacing.dp), centerHorizontally) {
            val baseModifier = Modifier
            // Also used as the error banner's vertical padding.
            val headerBottomPadding = 10f
            val headerPadding = baseModifier.padding(top = 56.dp, bottom = headerBottomPadding.dp)
            // Emit the header column node
            val titleFont = AppFonts.display
            val titleSize = 72.sp
            val white = Color.White
            val typography = MaterialTheme.typography
            Column(headerPadding, horizontalAlignment = centerHorizontally) {
            Text("palzo", color = white, fontSize = titleSize, fontFamily = titleFont)
            // Reading isSignUp here makes the subtitle recompose when the mode is toggled.
            val subtitle = if (isSignUp.value) "Join the party" else "Welcome back"
            val subtitleStyle = typography.titleMedium
            Text(subtitle, color = white.copy(alpha = 0.85f), style = subtitleStyle)
            }
            val signingUp = isSignUp.value
            // The name field appears only in sign-up mode. nameState keeps its value while the
            // field is hidden, so switching back shows the earlier text.
            if (signingUp) {
                val name = nameState.value
                // Keyed on the state object, not its text, so typing reuses the same setter and it
                // is rebuilt only if a different MutableState is passed in.
                val onNameChange = remember(nameState) { StateSetterAction(nameState as MutableState<Any?>, 0) }
                AppTextField(name, onNameChange, "Name", leadingIcon = Icons.Filled.Person)
            }
            val email = emailState.value
            val onEmailChange = remember(emailState) { StateSetterAction(emailState as MutableState<Any?>, 1) }
            val emailIcon = Icons.Filled.Email
            AppTextField(email, onEmailChange, "Email", leadingIcon = emailIcon, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email))
            val password = passwordState.value
            val onPasswordChange = remember(passwordState) { StateSetterAction(passwordState as MutableState<Any?>, 2) }
            val lockIcon = Icons.Filled.Lock
            AppTextField(password, onPasswordChange, "Password", leadingIcon = lockIcon, isPassword = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password))
            // Null hides the banner. Any non-null string, even an empty one, shows it.
            val error = errorState.value
            if (error != null) {
                val errorStyle = typography.bodySmall
                Text(
                    error,
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(12)).background(Color.Black.copy(alpha = 0.45f))
                        .padding(horizontal = spacing.dp, vertical = headerBottomPadding.dp),
                    color = white, textAlign = TextAlign.Center, style = errorStyle
                )
            }
            val buttonText = if (isSignUp.value) "Create account" else "Sign in"
            // The submit button is disabled while loadingState is true, so it cannot be tapped
            // again until the flag is cleared.
            val submitEnabled = !loadingState.value
            // This list must cover every value AuthSubmitAction captures. Leaving one out would
            // keep a callback that holds stale state or an old scope.
            val onSubmit = remember(errorState, emailState, passwordState, scope, loadingState, isSignUp, container, nameState) {
                AuthSubmitAction(scope, errorState, emailState, passwordState, container, loadingState, isSignUp, nameState)
            }
            PrimaryButton(buttonText, enabled = submitEnabled, onClick = onSubmit as () -> Unit)
            // Keyed on both states the toggle action receives, so it is rebuilt if either object
            // is replaced.
            val onToggle = remember(isSignUp, errorState) { UiToggleAction(isSignUp, errorState, 0) }
            // With index 0, AuthToggleContent renders only the prompt text, worded from isSignUp,
            // and ignores its scope argument.
            TextButton(onToggle as () -> Unit) { AuthToggleContent(isSignUp as MutableState<Any?>, 0).invoke(this) }
            AuthWidgets.authDivider()
            val googleEnabled = !loadingState.value
            // The keys match every value handed to DeferredActionRunner except the constant index.
            val onGoogle = remember(errorState, scope, loadingState, container, context) {
                DeferredActionRunner(scope, errorState, container, context, loadingState, 0)
            }
            AuthWidgets.googleSignInButton(enabled = googleEnabled, onClick = onGoogle as () -> Unit)
            // Legal notice with links to the terms and privacy pages
            val legal = AnnotatedString.Builder()
            // Every pushLink() or pushStyle() result is passed to pop() in a finally, so each
            // pairing holds even if append() throws. Keep this nesting when adding text.
            legal.append("By continuing, you agree to palzo's ")
            // The link range covers only "Terms of Use". The accent colour is a separate style
            // nested inside it.
            val termsLink = legal.pushLink(LinkAnnotation.Url("https://palzo.example/terms"))
            // Declared outside the try so the privacy link below reuses the same colour.
            val linkColor: Color
            try {
                linkColor = AppColors.accent
                val termsStyle = legal.pushStyle(SpanStyle(color = linkColor))
                try {
                    legal.append("Terms of Use")
                } finally {
                    legal.pop(termsStyle)
                }
            } finally {
                legal.pop(termsLink)
            }
            legal.append(" and ")
            val privacyLink = legal.pushLink(LinkAnnotation.Url("https://palzo.example/privacy"))
            try {
                val privacyStyle = legal.pushStyle(SpanStyle(color = linkColor))
                try {
                    legal.append("Privacy Policy")
                } finally {
                    legal.pop(privacyStyle)
                }
            } finally {
                legal.pop(privacyLink)
            }
            legal.append(". palzo has ")
            val boldStyle = legal.pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
            try {
                legal.append("zero tolerance")
            } finally {
                legal.pop(boldStyle)
            }
            legal.append(" for objectionable content or abusive users.")
            // Called after every push has been popped, so each span closes where its text ends.
            val legalText = legal.toAnnotatedString()
            val legalStyle = typography.bodySmall
            val legalColor = AppColors.textSecondary
            // Tapping a span that carries a LinkAnnotation.Url lets Text open that URL through the
            // composition's URI handler.
            Text(
                legalText, baseModifier.padding(top = 4.dp, bottom = outerPadding.dp), legalColor,
                textAlign = TextAlign.Center, style = legalStyle
            )
            }
            // Gets the current loading flag on each recomposition, so the overlay follows
            // loadingState as it changes.
            AuthWidgets.loadingOverlay(loadingState.value)
        }
    }
}
