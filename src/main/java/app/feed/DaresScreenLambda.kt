/*
 * Draws one of two Compose screens from a single callable object, picking the screen by the kind
 * its constructor set. Both constructors fill the same untyped fields with different state
 * holders, and invoke casts each field back to the type its constructor stored, so a field must
 * only be read under the kind that set it. The states are read during composition, so changes to
 * them redraw the screen. They are also passed, with the scope and container, to remembered click
 * actions. Build the object first, then call it from inside a composable.
 */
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
     * Set to 1 or 2 by the constructors; invoke draws the gate for any value other than 1.
     */
    val kind: Int
    /**
     * Holds the sending flag for kind 1 and the typed code for kind 2.
     */
    val sendingOrCode: MutableState<*>
    /**
     * Holds the dare list for kind 1 and the error message state for kind 2.
     */
    val daresOrError: Any
    val coroutineScope: CoroutineScope
    val appContainer: AppContainer
    /**
     * Holds the game id string for kind 1 and the notice state for kind 2.
     */
    val gameIdOrNotice: Any
    /**
     * Holds the player id string for kind 1 and the busy flag for kind 2.
     */
    val playerIdOrBusy: Any

    // case 1 (dare list footer)
    constructor(
        sending: MutableState<Boolean>,
        dares: SnapshotStateList<String>,
        scope: CoroutineScope,
        gameId: String,
        playerId: String,
        appContainer: AppContainer,
    ) {
        this.kind = 1
        this.daresOrError = dares
        this.gameIdOrNotice = gameId
        this.coroutineScope = scope
        this.playerIdOrBusy = playerId
        this.appContainer = appContainer
        this.sendingOrCode = sending
    }

    // case 2 (invite-only gate)
    constructor(
        code: MutableState<String>,
        error: MutableState<String?>,
        notice: MutableState<String?>,
        busy: MutableState<Boolean>,
        scope: CoroutineScope,
        appContainer: AppContainer,
    ) {
        this.kind = 2
        this.daresOrError = error
        this.gameIdOrNotice = notice
        this.playerIdOrBusy = busy
        this.coroutineScope = scope
        this.appContainer = appContainer
        this.sendingOrCode = code
    }

    @Composable
    operator fun invoke(
        scope: Any?,
        composer: Any? = null,
        changed: Any? = null,
    ) {
        when (kind) {
            1 -> {
                // This unchecked cast holds because the kind 1 constructor stores the dare list
                // here.
                val dares = daresOrError as SnapshotStateList<String>
                // Appending an empty string adds a blank dare. The blank entry keeps the button
                // disabled until some entry has text.
                val onAddDare =
                    remember { { dares.add(""); Unit } }
                Text(
                    text = "+ Add another",
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(vertical = 4.dp)
                            .clickable(onClick = onAddDare),
                    color = AppColors.accent,
                    style = MaterialTheme.typography.titleSmall,
                )
                // Reading value here makes the footer recompose whenever the sending flag changes.
                val sending = (sendingOrCode as MutableState<Boolean>).value
                // The label switches to "Sending…" while a submit is in flight.
                val label = if (sending) "Sending…" else "Submit dares"
                // Enabled only when not sending and at least one dare is non-blank.
                val enabled = !sending && dares.any { dare: String -> dare.trim().isNotEmpty() }
                // The keys leave out the sending flag and the dares. Both are passed as the state
                // objects themselves, not as values read from them.
                val submitRequest =
                    remember(gameIdOrNotice, coroutineScope, appContainer, playerIdOrBusy) {
                        // The action gets the sending state and the live dare list rather than
                        // snapshots, so it sees their values at click time.
                        SubmitDaresAction(
                            sendingOrCode as MutableState<Boolean>,
                            dares,
                            coroutineScope,
                            gameIdOrNotice as String,
                            playerIdOrBusy as String,
                            appContainer,
                        )
                    }
                PrimaryButton(label, Modifier, enabled, false, onClick = submitRequest)
            }
            else -> {
                // These casts mirror the kind 2 constructor, which stores error, notice, busy and
                // code in these fields.
                val errorState = daresOrError as MutableState<String?>
                val notice = gameIdOrNotice as MutableState<String?>
                val busy = playerIdOrBusy as MutableState<Boolean>
                val code = sendingOrCode as MutableState<String>
                // The two weighted spacers split the free height evenly. This centres the lock,
                // texts, field and button, and leaves the sign-out button at the bottom.
                Column(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .systemBarsPadding()
                            .padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(18.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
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
                    // Reading code.value during composition makes the field redraw as each typed
                    // character updates the state.
                    val codeText = code.value
                    // Keyed on code, so a new code state object gets a new lambda that writes into
                    // it instead of the old one.
                    val onTextChange =
                        remember(code) {
                            { value: String -> code.value = value }
                        }
                    AppTextField(
                        codeText,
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
                    // The error line is drawn only while the error state is non-null. Setting it
                    // back to null hides the line.
                    val error = errorState.value
                    if (error != null) {
                        Text(
                            error,
                            color = AppColors.accent,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // The notice is drawn in the same way, only while it is non-null, below any
                    // error.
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
                    val canEnter = !busy.value && code.value.length >= 4
                    // The keys are code, scope and container. The busy, error and notice states
                    // are captured when these keys last changed, so swapping only those states
                    // keeps the old action.
                    val onCodeComplete =
                        remember(code, coroutineScope, appContainer) {
                            SubmitCodeAction(code, busy, errorState, notice, coroutineScope, appContainer)
                        }
                    // The button is disabled while busy. For example, "abc" (3 characters) keeps
                    // it off, and "abcd" enables it.
                    PrimaryButton("Enter", Modifier, canEnter, false, onClick = onCodeComplete)
                    Spacer(Modifier.weight(1f))
                    // Keyed on scope and container only, so the action is rebuilt just when one of
                    // them changes.
                    val onSignOut =
                        remember(coroutineScope, appContainer) {
                            CloseSheetAction(coroutineScope, appContainer, 1)
                        }
                    // The button's label content comes from TextButtonContent.SignOutButton, drawn
                    // in the button's row scope.
                    TextButton(onClick = onSignOut) { TextButtonContent.SignOutButton(this) }
                }
            }
        }
    }
}
