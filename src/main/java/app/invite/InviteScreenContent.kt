package app.invite

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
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
import app.home.SessionAction
import app.home.TextButtonContent
import app.screens.GroupChoiceClick
import app.ui.group.DelegatingAction
import app.init.UiToggleAction
import app.components.PrimaryButton
import app.components.surfaceCard
import app.theme.AppColors
import app.theme.AppFonts
import app.home.InviteStep
import app.di.AppContainer

/**
 * caseIndex picks which of four bodies invoke runs, and any value other than 0, 1 or 2 runs the
 * last one. extra and state are cast differently in each case, so a mismatched pair throws
 * ClassCastException on the first invoke.
 */
@Suppress("UNCHECKED_CAST")
class InviteScreenContent(private val caseIndex: Int, private val extra: Any?, private val state: Any?) {
    /**
     * This constructor always builds case 1, where extra must be a MutableState<String> and state a
     * MutableState<String?>.
     */
    constructor(state: MutableState<*>, extra: MutableState<*>) : this(1, extra, state)

    @Composable
    operator fun invoke() {
        when (caseIndex) {
                0 -> {
                    val callback = extra as Function1<*, *>
                        val textState = state as MutableState<String?>
                        // The action is rebuilt only when callback changes. textState is not a key,
                        // so the one captured at build time stays in the action.
                        val onSave = remember(callback) { GroupChoiceClick(10, callback, textState) }
                        TextButton(onSave, content = saveButtonLabel)
                }
                1 -> {
                    val tabState = state as MutableState<String?>
                        val flagState = extra as MutableState<String>
                        // The cache is keyed on tabState alone, so flagState is captured when the
                        // action is first built and not checked again.
                        val onBrowseGroups = remember(tabState) { UiToggleAction(flagState, tabState, 3) } as () -> Unit
                        TextButton(onBrowseGroups, content = { TextButtonContent.BrowseGroupsButton(this) })
                }
                2 -> {
                        // A null extra selects the generic connection message below instead of a
                        // specific one.
                        val message = this.extra as String?
                        val container = state as AppContainer
                        Column(Modifier.fillMaxSize().padding(24.dp), Arrangement.Center, Alignment.CenterHorizontally) {
                        Text("\uD83D\uDE35\u200D\uD83D\uDCAB", fontSize = 56.sp)

                        Text("Couldn't finish setting up your account", color = AppColors.textPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)


                        // Only a null message falls back to this text, and any other value is shown
                        // as it is.
                        val text = message ?: "Something went wrong. Check your connection and try again."
                        val secondaryColor = AppColors.textSecondary
                        Text(text, Modifier.padding(vertical = 12.dp), secondaryColor, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)


                        // Both buttons cache their action keyed on container. The 1 and 2 passed to
                        // SessionAction are what tell the two actions apart.
                        val onRetry = remember(container) { SessionAction(container, 1) } as () -> Unit
                        PrimaryButton("Try again", onClick = onRetry)

                        val onSignOut = remember(container) { SessionAction(container, 2) } as () -> Unit
                        TextButton(onSignOut, content = { TextButtonContent.SignOutButton(this) })
                        }
                }
                else -> {
                        // In this case extra must be a () -> Unit, which is wired to the bottom
                        // button, and state must be a List<InviteStep>, which fills the card.
                        val onDone = this.extra as () -> Unit
                        val steps = state as List<InviteStep>
                        Column(Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        // The same spacer is repeated with the same 1.0f after the card, so keep the
                        // two in step.
                        Spacer(Modifier.weight(1.0f))

                        Text("\uD83C\uDF81", fontSize = 72.sp)

                        val titleFont = AppFonts.display
                        val titleColor = AppColors.textPrimary
                        val baseModifier = Modifier
                        // gap (14f) is reused as the end padding of each step icon. iconSize (26f)
                        // below is both the card's top padding and the icon size. Changing either value
                        // therefore moves both places.
                        val gap = 14f
                        Text("Bring your people", baseModifier.padding(top = gap.dp), titleColor, 38.sp, fontFamily = titleFont)

                        val bodyColor = AppColors.textSecondary
                        Text("frends is invite-only — now you can be the one who lets friends in.", baseModifier.padding(horizontal = 12.dp, vertical = 6.dp), bodyColor, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)

                        val iconSize = 26f
                        Column(baseModifier.fillMaxWidth().padding(top = iconSize.dp).surfaceCard(22.dp).padding(20.dp), Arrangement.spacedBy(16.dp)) {
                        // An empty list emits no rows, but the card itself is still emitted.
                        for (step in steps) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                            val stepIcon = step.icon
                            val iconTint = AppColors.accent
                            Icon(stepIcon, null, baseModifier.padding(end = gap.dp).size(iconSize.dp), iconTint)
                            Column {
                            val stepTitle = step.title
                            val stepTitleColor = AppColors.textPrimary
                            Text(stepTitle, color = stepTitleColor, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)

                            Text(step.detail, color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
                            }
                            }
                        }
                        }
                        Spacer(Modifier.weight(1.0f))
                        val buttonModifier = baseModifier.padding(bottom = 30.dp)
                        // The cache is keyed on onDone only. A new DelegatingAction(6, onDone) is
                        // stored when onDone changes.
                        val onGotIt = remember(onDone) { DelegatingAction(6, onDone) } as () -> Unit
                        PrimaryButton("Got it \uD83C\uDF89", buttonModifier, onClick = onGotIt)
                        }
                }
            }
        }
    }
