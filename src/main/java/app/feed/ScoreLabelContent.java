/*
 * Draws a CameraScreenKt.DraggableTrack with a stored text and score, using the composer passed to
 * invoke.
 */
package app.feed;

import app.camera.ui.CameraScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScoreLabelContent implements Function2 {
    public final String text;
    public final float score;

    public ScoreLabelContent(String text, float score, int changedFlags) {
        this.text = text;
        this.score = score;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The mask is J0.b_2.A(1) for every instance, whatever was passed at construction.
        CameraScreenKt.DraggableTrack(text, score, (J0.o_2) obj, J0.b_2.A(1));
        return Unit.INSTANCE;
    }
}
