package app.invite

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.DeferredActionLambda
import app.feed.StateUpdateCallback
import app.home.HomeTab
import app.home.SessionAction
import app.home.TextButtonContent
import app.ui.group.GroupsScreenLambda
import app.components.AppTextField
import app.components.PrimaryButton
import app.theme.AppColors
import app.di.AppContainer
import com.vallazo.app.data.model.AppUser
import kotlinx.coroutines.CoroutineScope

/**
 * The field names do not match every case. For case 0, target holds the optional text, dependency
 * holds the callback and flagState holds the String passed to TextInput. For case 2, target is the
 * CoroutineScope and dependency is the AppContainer. Only textState means the same in every case.
 */
@Suppress("UNCHECKED_CAST")
class DeactivatedScreenContent(private val caseIndex: Int, private val textState: MutableState<Any?>, private val target: Any?, private val dependency: Any?, private val flagState: Any?) {
    /**
     * This builds case 1. user goes to target, showPostSheet goes to dependency, and
     * showSignInPrompt goes to the flagState field.
     */
    constructor(tabState: MutableState<Any?>, user: AppUser, showPostSheet: MutableState<Boolean>, showSignInPrompt: MutableState<Boolean>) : this(1, tabState, user, showPostSheet, showSignInPrompt)
    constructor(scope: CoroutineScope, container: AppContainer, messageState: MutableState<Any?>, restoring: MutableState<Boolean>) : this(2, messageState, scope, container, restoring)
    constructor(text: String?, callback: Function1<String, Unit>, placeholder: String, textState: MutableState<Any?>) : this(0, textState, text, callback, placeholder)

    @Composable
    operator fun invoke() {
        when (caseIndex) {
                0 -> {
                            val text = target as String?
                            val callback = dependency as Function1<String, Any?>
                            val placeholder = flagState as String
                            Column {
                            // The text is drawn only when it is non-null.
                            if (text != null) {
                                Text(text, Modifier.padding(bottom = 8.dp), style = MaterialTheme.typography.bodySmall)
                            }
                            val value = textState.value as String?
                            // The StateUpdateCallback is rebuilt only when callback changes.
                            // textState is captured at that time.
                            val onValueChange = remember(callback) { StateUpdateCallback(callback, textState, 1) }
                            // value is read from textState on every pass, while onValueChange comes
                            // from the cache.
                            AppTextField(value ?: "", onValueChange, placeholder)
                            }
                    }
                1 -> {
                            val barColor = AppColors.background.copy(alpha = 0.92f)
                            val user = target as AppUser
                            val showPostSheet = dependency as MutableState<Boolean>
                            val showSignInPrompt = flagState as MutableState<Boolean>
                            val tabState = textState as MutableState<HomeTab>
                            val navigationItems = GroupsScreenLambda(tabState, user, showPostSheet, showSignInPrompt)

                            NavigationBar(containerColor = barColor) { navigationItems.invoke(this) }
                    }
                else -> {
                        val scope = target as CoroutineScope
                        val container = dependency as AppContainer
                        val restoring = flagState as MutableState<Boolean>
                        Column(
                            Modifier.fillMaxSize().padding(24.dp),
                            Arrangement.Center,
                            Alignment.CenterHorizontally
                        ) {
                        Text("\uD83E\uDEE5", fontSize = 56.sp)

                        Text("This account is deactivated", color = AppColors.textPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)

                        val secondaryColor = AppColors.textSecondary
                        Text("It will be permanently deleted after the 30-day grace period — restore it now to keep everything.", Modifier.padding(vertical = 12.dp), secondaryColor, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
                        val message = textState.value as String?
                        // The message in textState is drawn in the accent colour only when it is
                        // non-null.
                        if (message != null) {
                            Text(message, color = AppColors.accent, style = MaterialTheme.typography.bodySmall)
                        }
                        // buttonText and enabled both come from restoring, so the label reads
                        // "Restoring…" exactly when enabled is false.
                        val buttonText = if (restoring.value) "Restoring…" else "Restore my account"
                        val enabled = !restoring.value
                        // Only scope and container key the cache, and restoring and textState are
                        // captured when DeferredActionLambda is built.
                        val onRestore = remember(scope, container) { DeferredActionLambda(scope, container, restoring, textState) } as () -> Unit
                        PrimaryButton(buttonText, enabled = enabled, onClick = onRestore)

                        // This action is keyed on container alone. The 0 passed to SessionAction sets it
                        // apart from the 1 and 2 used in the setup error screen.
                        val onSignOut = remember(container) { SessionAction(container, 0) } as () -> Unit
                        TextButton(onSignOut, content = { TextButtonContent.SignOutAltButton(this) })
                        }
                }
            }
    }
}
