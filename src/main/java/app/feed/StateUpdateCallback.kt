/*
 * Kind 0 sets state to false and then forwards the string to callback. Any other kind stores
 * callback's result, which must be a String, into state.
 */
package app.feed

import androidx.compose.runtime.MutableState

// kind selects which of the bodies below runs
public class StateUpdateCallback(
    @JvmField val callback: Function1<String, Any?>,
    @JvmField val state: MutableState<Any?>,
    @JvmField val kind: Int,
) : Function1<String, Unit> {
  public override fun invoke(it: String) {
    when (kind) {
      0 -> {
        state.value = false
        callback(it)
      }
      else -> {
        val result: String = callback(it) as String
        state.value = result
      }
    }
  }
}
