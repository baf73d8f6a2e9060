package app.feed

import app.di.AppContainer
import app.access.SubmitCodeAction
import app.components.AppTextField
import app.components.PrimaryButton
import app.home.TextButtonContent
import app.invite.CloseSheetAction
import app.theme.AppColors
import app.theme.AppFonts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope

/**
 * Composable content shared by two call sites; [kind] picks which:
 * - 1: the dare list footer with "+ Add another" and the submit button;
 * - 2: the invite-only gate asking for an invite or access code.
 * Call it as `DaresScreenLambda(...)(scope)`.
 */
class DaresScreenLambda {
    /**
     * Set by the chosen constructor. invoke casts the untyped fields below according to this
     * value, so each field's real type depends on it.
     */
    val kind: Int
    val phase: MutableState<*>
    val groupByLot: Any
    val joinBarState: CoroutineScope
    val appContainer: AppContainer
    val repositoryHolder: Any
    val currentSessionProvider: Any

    // case 1 (dare list footer)
    constructor(
        phase: MutableState<Boolean>,
        groupByLot: SnapshotStateList<String>,
        joinBarState: CoroutineScope,
        repositoryHolder: String,
        currentSessionProvider: String,
        appContainer: AppContainer,
    ) {
        this.kind = 1
        this.groupByLot = groupByLot
        this.repositoryHolder = repositoryHolder
        this.joinBarState = joinBarState
        this.currentSessionProvider = currentSessionProvider
        this.appContainer = appContainer
        this.phase = phase
    }

    // case 2 (invite-only gate)
    constructor(
        phase: MutableState<String>,
        groupByLot: MutableState<String?>,
        repositoryHolder: MutableState<String?>,
        currentSessionProvider: MutableState<Boolean>,
        joinBarState: CoroutineScope,
        appContainer: AppContainer,
    ) {
        this.kind = 2
        this.groupByLot = groupByLot
        this.repositoryHolder = repositoryHolder
        this.currentSessionProvider = currentSessionProvider
        this.joinBarState = joinBarState
        this.appContainer = appContainer
        this.phase = phase
    }

    @Composable
    operator fun invoke(
        scope: Any?,
        composer: Any? = null,
        changed: Any? = null,
    ) {
        // Each branch casts the fields to the types its own constructor accepted. A field built
        // for a different kind would fail here with ClassCastException.
        when (kind) {
            1 -> {
                val group = groupByLot as SnapshotStateList<String>
                // With no keys, the function is built once for this spot and keeps the list it
                // first saw.
                val onWrapText =
                    remember { { group.add(""); Unit } }
                Text(
                    text = "+ Add another",
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(vertical = 4.dp)
                            .clickable(onClick = onWrapText),
                    color = AppColors.accent,
                    style = MaterialTheme.typography.titleSmall,
                )
                // Reading the state here subscribes this content, so the label and the enabled
                // flag recompute whenever the sending flag flips.
                val css = (phase as MutableState<Boolean>).value
                // The label switches to "Sending…" while a submit is in flight.
                val onFinish = if (css) "Sending…" else "Submit dares"
                // Enabled only when not sending and at least one dare is non-blank.
                val onEnd = !css && group.any { dare: String -> dare.trim().isNotEmpty() }
                // The keys leave out phase and group. Both are passed as the state objects
                // themselves, not as values read from them.
                val submitRequest =
                    remember(repositoryHolder, joinBarState, appContainer, currentSessionProvider) {
                        SubmitDaresAction(
                            phase as MutableState<Boolean>,
                            group,
                            joinBarState,
                            repositoryHolder as String,
                            currentSessionProvider as String,
                            appContainer,
                        )
                    }
                PrimaryButton(onFinish, Modifier, onEnd, false, onClick = submitRequest)
            }
            else -> {
                // For kind 2 the fields hold, in order, the error line, the info notice, the flag
                // that disables Enter, and the typed code.
                val playerList = groupByLot as MutableState<String?>
                val notice = repositoryHolder as MutableState<String?>
                val isBeingSpec = currentSessionProvider as MutableState<Boolean>
                val callback = phase as MutableState<String>
                Column(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .systemBarsPadding()
                            .padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(18.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Equal-weight spacers split the leftover height. The block between them sits
                    // vertically centred and the text button stays at the bottom.
                    Spacer(Modifier.weight(1f))
                    Text("🔒", fontSize = 56.sp)
                    Text(
                        "frends is invite-only",
                        color = AppColors.textPrimary,
                        fontSize = 40.sp,
                        fontFamily = AppFonts.display,
                        textAlign = TextAlign.Center,
                    )
                    Text(
                        "Enter a group invite code or an access code to get in. Once you're in, you're unlocked for good.",
                        modifier = Modifier.padding(horizontal = 8.dp),
                        color = AppColors.textMuted,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    val show14 = callback.value
                    // Remembered per state object, so the text field gets the same lambda on each
                    // pass. Every keystroke writes straight into the code state.
                    val onTextChange =
                        remember(callback) {
                            { value: String -> callback.value = value }
                        }
                    // There is no auto-capitalization, so the code is kept exactly as typed. The
                    // entry check below counts those raw characters.
                    AppTextField(
                        show14,
                        onTextChange,
                        "CODE",
                        Modifier,
                        null,
                        false,
                        KeyboardOptions(capitalization = KeyboardCapitalization.None),
                        TextStyle(
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily.Monospace,
                            textAlign = TextAlign.Center,
                        ),
                        false,
                    )
                    val error = playerList.value
                    // A null message hides the line entirely. An empty string still emits an empty
                    // Text.
                    if (error != null) {
                        Text(
                            error,
                            color = AppColors.accent,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    val info = notice.value
                    if (info != null) {
                        Text(
                            info,
                            color = AppColors.textPrimary,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // Codes shorter than four characters cannot be submitted.
                    val show24 = !isBeingSpec.value && callback.value.length >= 4
                    val onCodeComplete =
                        remember(callback, joinBarState, appContainer) {
                            SubmitCodeAction(callback, isBeingSpec, playerList, notice, joinBarState, appContainer)
                        }
                    PrimaryButton("Enter", Modifier, show24, false, onClick = onCodeComplete)
                    Spacer(Modifier.weight(1f))
                    val cs =
                        remember(joinBarState, appContainer) {
                            CloseSheetAction(joinBarState, appContainer, 1)
                        }
                    TextButton(onClick = cs) { TextButtonContent.SignOutButton(this) }
                }
            }
        }
    }
}
