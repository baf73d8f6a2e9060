/*
 * Draws the join-by-code screen from state its caller owns: the typed code, the error, the joining
 * flag and the id of the joined group. Join passes all of these to PartyScreens.joinWithCode on
 * the given scope. Once joinedGroupId becomes non-null, the form gives way to the success view.
 */
package app.ui.party

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.AppTextField
import app.components.PrimaryButton
import app.di.AppContainer
import app.theme.AppColors
import app.theme.AppFonts
import kotlinx.coroutines.CoroutineScope

/**
 * The body of [PartyScreens.JoinGroupScreen]: the code field and Join, then "You're in". Done and
 * Not now clear the pending invite code, which ends the screen.
 */
@Composable
fun JoinGroupContent(
    code: MutableState<String>,
    joinError: MutableState<String?>,
    joinedGroupId: MutableState<String?>,
    joining: MutableState<Boolean>,
    scope: CoroutineScope,
    container: AppContainer,
) {
    Column(
        Modifier.fillMaxSize().statusBarsPadding().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // joinedGroupId doubles as the success flag. Null shows the form, and any id shows the
        // confirmation.
        if (joinedGroupId.value == null) {
            Text("Join a group", color = AppColors.textPrimary, fontSize = 30.sp, fontFamily = AppFonts.display)
            // Characters capitalization asks the keyboard for upper case. The field itself does
            // not alter what is typed.
            AppTextField(
                code.value, { code.value = it }, "CODE",
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters),
                textStyle = TextStyle(
                    color = AppColors.textPrimary,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = FontFamily.Monospace,
                    textAlign = TextAlign.Center
                )
            )
            // The error line is present only while joinError is non-null.
            joinError.value?.let {
                Text(it, color = AppColors.error, style = MaterialTheme.typography.bodySmall)
            }
            // Join stays disabled while the code is blank, so this button never passes a blank
            // code to joinWithCode. It shows loading while joining is true.
            PrimaryButton("Join", enabled = code.value.isNotBlank(), isLoading = joining.value) {
                PartyScreens.joinWithCode(scope, joining, container, joinError, joinedGroupId, code.value)
            }
            PrimaryButton("Not now", secondary = true) { container.pendingLinks.inviteCode.value = null }
        } else {
            Text("\ud83c\udf89", fontSize = 56.sp)
            Text("You're in!", color = AppColors.textPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold)
            PrimaryButton("Done") { container.pendingLinks.inviteCode.value = null }
        }
    }
}
