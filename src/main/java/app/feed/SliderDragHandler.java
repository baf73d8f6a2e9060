/*
 * Turns each transform gesture step into updates of three MutableStates that hold the scale and
 * the x and y offsets. invoke multiplies and clamps the scale first, then moves or resets both
 * offsets depending on the new scale.
 */
package app.feed;

import androidx.compose.runtime.MutableState;
import kotlin.ranges.RangesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Applies a pinch step. The factor in the first argument multiplies the scale, and the pan Offset
 * in the second argument moves the offsets while zoomed in.
 */
public final class SliderDragHandler implements Function3 {
    public final MutableState scaleState;
    public final MutableState offsetXState;
    public final MutableState offsetYState;

    public SliderDragHandler(MutableState scaleState, MutableState offsetXState, MutableState offsetYState) {
        this.scaleState = scaleState;
        this.offsetXState = offsetXState;
        this.offsetYState = offsetYState;
    }

    @Override
    public final Object invoke(Object zoom, Object pan, Object rotation) {
        float zoomFactor = ((Number)zoom).floatValue();
        float panX = ComposeShimsKt.offsetX(pan);
        float panY = ComposeShimsKt.offsetY(pan);
        ((Number)rotation).floatValue();

        // The product is clamped to the range 1 to 5. For example, scale 4 times factor 1.5 gives
        // 6, which is stored as 5, and scale 1 times factor 0.8 stays at 1.
        scaleState.setValue(RangesKt.coerceIn(((Number) scaleState.getValue()).floatValue() * zoomFactor, 1.0f, 5.0f));

        // This reads the scale already clamped above, so a step that zooms fully out resets the
        // offsets in the same call.
        if (((Number) scaleState.getValue()).floatValue() > 1.0f) {
            offsetXState.setValue(((Number) offsetXState.getValue()).floatValue() + panX);
            offsetYState.setValue(((Number) offsetYState.getValue()).floatValue() + panY);
        } else {
            // At scale 1 the pan is ignored and both offsets return to 0.
            offsetXState.setValue(0f);
            offsetYState.setValue(0f);
        }
        return Unit.INSTANCE;
    }
}
