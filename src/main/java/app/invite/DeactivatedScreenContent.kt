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
     * This builds case 1. user goes to target, the first Boolean state goes to dependency, and
     * extra goes to the flagState field.
     */
    constructor(textState: MutableState<Any?>, user: AppUser, flagState: MutableState<Boolean>, extra: MutableState<Boolean>) : this(1, textState, user, flagState, extra)
    constructor(scope: CoroutineScope, container: AppContainer, textState: MutableState<Any?>, flagState: MutableState<Boolean>) : this(2, textState, scope, container, flagState)
    constructor(text: String?, callback: Function1<String, Unit>, dependency: String, textState: MutableState<Any?>) : this(0, textState, text, callback, dependency)

    @Composable
    operator fun invoke() {
        when (caseIndex) {
                0 -> {
                            val text = target as String?
                            val callback = dependency as Function1<String, Any?>
                            val dep = flagState as String
                            Column {
                            // The text is drawn only when it is non-null.
                            if (text != null) {
                                Text(text, Modifier.padding(bottom = 8.dp), style = MaterialTheme.typography.bodySmall)
                            }
                            val textState = this@DeactivatedScreenContent.textState
                            val value = textState.value as String?
                            // The StateUpdateCallback is rebuilt only when callback changes.
                            // textState is captured at that time.
                            val cb = remember(callback) { StateUpdateCallback(callback, textState, 1) }
                            // value is read from textState on every pass, while cb comes from the
                            // cache.
                            AppTextField(value ?: "", cb, dep)
                            }
                    }
                1 -> {
                            val b = AppColors.background.copy(alpha = 0.92f)
                            val user = target as AppUser
                            val d1 = dependency as MutableState<Boolean>
                            val e = flagState as MutableState<Boolean>
                            val b1 = textState as MutableState<HomeTab>
                            val lambda = GroupsScreenLambda(b1, user, d1, e)

                            NavigationBar(containerColor = b) { lambda.invoke(this) }
                    }
                else -> {
                        val c = target as CoroutineScope
                        val d2 = dependency as AppContainer
                        val e1 = flagState as MutableState<Boolean>
                        Column(
                            Modifier.fillMaxSize().padding(24.dp),
                            Arrangement.Center,
                            Alignment.CenterHorizontally
                        ) {
                        Text("\uD83E\uDEE5", fontSize = 56.sp)

                        Text("This account is deactivated", color = AppColors.textPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)

                        val e = AppColors.textSecondary
                        Text("It will be permanently deleted after the 30-day grace period — restore it now to keep everything.", Modifier.padding(vertical = 12.dp), e, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
                        val b1 = textState
                        val value = b1.value as String?
                        // The message in textState is drawn in the accent colour only when it is
                        // non-null.
                        if (value != null) {
                            Text(value, color = AppColors.accent, style = MaterialTheme.typography.bodySmall)
                        }
                        // s and z1 both come from e1, so the label reads "Restoring…" exactly when
                        // z1 is false.
                        val s = if (e1.value as Boolean) "Restoring…" else "Restore my account"
                        val z1 = !(e1.value as Boolean)
                        // Only c and d2 key the cache, and e1 and b1 are captured when
                        // DeferredActionLambda is built.
                        val a3 = remember(c, d2) { DeferredActionLambda(c, d2, e1, b1) } as () -> Unit
                        PrimaryButton(s, enabled = z1, onClick = a3)

                        // This action is keyed on d2 alone. The 0 passed to SessionAction sets it
                        // apart from the 1 and 2 used in the setup error screen.
                        val a2 = remember(d2) { SessionAction(d2, 0) } as () -> Unit
                        TextButton(a2, content = { TextButtonContent.SignOutAltButton(this) })
                        }
                }
            }
    }
}
