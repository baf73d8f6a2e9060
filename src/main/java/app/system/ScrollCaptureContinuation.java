/*
 * Holds the suspended state of ScrollCaptureHandler.captureImage, with fields for a viewport
 * rectangle, a depth and other values kept across suspension points.
 */
package app.system;

import androidx.compose.ui.unit.IntRect;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScrollCaptureContinuation extends ContinuationImpl {
    public int label;
    public ScrollCaptureHandler owner;
    public final ScrollCaptureHandler handler;
    public Object pending;
    public Object value;
    public int depth;
    public int state;
    public IntRect viewport;

    public ScrollCaptureContinuation(ScrollCaptureHandler scrollCaptureHandler, ContinuationImpl continuation) {
        super(continuation);
        this.handler = scrollCaptureHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The top bit of label marks a resume after the resumed value is stored in value.
        // captureImage is then re-entered on handler with this frame.
        this.label |= Integer.MIN_VALUE;
        return ScrollCaptureHandler.captureImage(this.handler, null, null, this);
    }
}
