package app.init

import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.theme.AppColors

@Suppress("UNCHECKED_CAST")
class AuthToggleContent(
    val isSignUp: MutableState<Any?>,
    val index: Int,
) {
    @Composable
    operator fun invoke(rowScope: Any?) {
        when (index) {
            0 -> {
                    Text(
                        if (isSignUp.value as Boolean) "Already have an account? Sign in" else "New here? Create an account",
                        color = AppColors.textSecondary
                    )
            }
            else -> {
                    val signingUp = isSignUp.value as Boolean
                    // Remembered callback, created once per composition slot
                    // There is no change check here, so the StateSetterAction built on the first pass
                    // is kept for good, along with the isSignUp it captured then.
                    val onChange = remember { StateSetterAction(isSignUp, 22) }
                    Switch(signingUp, onChange as (Boolean) -> Unit)
            }
        }
    }
}
