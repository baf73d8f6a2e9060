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
                        val state1 = state as MutableState<String?>
                        // The action is rebuilt only when callback changes. state1 is not a key,
                        // so the one captured at build time stays in the action.
                        val a1 = remember(callback) { GroupChoiceClick(10, callback, state1) }
                        TextButton(a1, content = saveButtonLabel)
                }
                1 -> {
                    val state1 = state as MutableState<String?>
                        val extra1 = extra as MutableState<String>
                        // The cache is keyed on state1 alone, so extra1 is captured when the
                        // action is first built and not checked again.
                        val a1 = remember(state1) { UiToggleAction(extra1, state1, 3) } as () -> Unit
                        TextButton(a1, content = { TextButtonContent.BrowseGroupsButton(this) })
                }
                2 -> {
                        // A null extra selects the generic connection message below instead of a
                        // specific one.
                        val c = this.extra as String?
                        val b1 = state as AppContainer
                        Column(Modifier.fillMaxSize().padding(24.dp), Arrangement.Center, Alignment.CenterHorizontally) {
                        Text("\uD83D\uDE35\u200D\uD83D\uDCAB", fontSize = 56.sp)

                        Text("Couldn't finish setting up your account", color = AppColors.textPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)


                        // Only a null c falls back to this text, and any other value is shown as
                        // it is.
                        val s = c ?: "Something went wrong. Check your connection and try again."
                        val e = AppColors.textSecondary
                        Text(s, Modifier.padding(vertical = 12.dp), e, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)


                        // Both buttons cache their action keyed on b1. The 1 and 2 passed to
                        // SessionAction are what tell the two actions apart.
                        val a2 = remember(b1) { SessionAction(b1, 1) } as () -> Unit
                        PrimaryButton("Try again", onClick = a2)

                        val a3 = remember(b1) { SessionAction(b1, 2) } as () -> Unit
                        TextButton(a3, content = { TextButtonContent.SignOutButton(this) })
                        }
                }
                else -> {
                        // In this case extra must be a () -> Unit, which is wired to the bottom
                        // button, and state must be a List<InviteStep>, which fills the card.
                        val c = this.extra as () -> Unit
                        val b1 = state as List<InviteStep>
                        Column(Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        // The same spacer is repeated with the same 1.0f after the card, so keep the
                        // two in step.
                        Spacer(Modifier.weight(1.0f))

                        Text("\uD83C\uDF81", fontSize = 72.sp)

                        val b3 = AppFonts.display
                        val d2 = AppColors.textPrimary
                        val b4 = Modifier
                        // f2 (14f) is reused as the end padding of each step icon. f3 (26f) below
                        // is both the card's top padding and the icon size. Changing either value
                        // therefore moves both places.
                        val f2 = 14f
                        Text("Bring your people", b4.padding(top = f2.dp), d2, 38.sp, fontFamily = b3)

                        val e2 = AppColors.textSecondary
                        Text("frends is invite-only — now you can be the one who lets friends in.", b4.padding(horizontal = 12.dp, vertical = 6.dp), e2, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)

                        val f3 = 26f
                        Column(b4.fillMaxWidth().padding(top = f3.dp).surfaceCard(22.dp).padding(20.dp), Arrangement.spacedBy(16.dp)) {
                        // An empty list emits no rows, but the card itself is still emitted.
                        for (e in b1) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                            val a1 = e.icon
                            val b6 = AppColors.accent
                            Icon(a1, null, b4.padding(end = f2.dp).size(f3.dp), b6)
                            Column {
                            val b7 = e.title
                            val d4 = AppColors.textPrimary
                            Text(b7, color = d4, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)

                            Text(e.detail, color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
                            }
                            }
                        }
                        }
                        Spacer(Modifier.weight(1.0f))
                        val r8 = b4.padding(bottom = 30.dp)
                        // The cache is keyed on c only. A new DelegatingAction(6, c) is stored
                        // when c changes.
                        val a1 = remember(c) { DelegatingAction(6, c) } as () -> Unit
                        PrimaryButton("Got it \uD83C\uDF89", r8, onClick = a1)
                        }
                }
            }
        }
    }
