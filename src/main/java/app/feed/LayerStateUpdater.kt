package app.feed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Kind 0 applies the states to a graphics layer; any other kind toggles zoom (a double tap).
 */
class LayerStateUpdater(
    val scale: MutableState<Float>,
    val offsetX: MutableState<Float>,
    val offsetY: MutableState<Float>,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) : Unit {
        when (kind) {
            0 -> {
                val layer = arg as GraphicsLayerScope
                layer.scaleX = scale.value
                layer.scaleY = scale.value
                layer.translationX = offsetX.value
                layer.translationY = offsetY.value
            }
            else -> {
                // Toggles between the zoomed and the reset view.
                if (scale.value > 1f) {
                    // Reset also zeroes both offsets so the unzoomed view is not shifted.
                    scale.value = 1f
                    offsetX.value = 0f
                    offsetY.value = 0f
                } else {
                    // Zooming in leaves the current offsets as they are.
                    scale.value = 2.5f
                }
                return
            }
        }
    }
}
