/*
 * A suspend callback that sets notOnboarded to false whenever the view model's UI state is
 * anything but ResetStateAction.
 */
package app.feed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

public class AuthStateReset(
  @JvmField val authState: FeedViewModel,
  @JvmField val notOnboarded: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
  public override suspend fun invoke(scope: CoroutineScope) {
    if (authState.getUiState() != ResetStateAction) notOnboarded.setValue(false)
  }
}
