/*
 * Holds the suspended state of PointerGestures.awaitSelectionGesture, with fields for the
 * selection state and a pointer change kept across suspension points.
 */
package app.pointer;

import androidx.compose.ui.input.pointer.AwaitPointerEventScope;
import androidx.compose.ui.input.pointer.PointerInputChange;

import gestures.PointerGestures;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import selection.SelectionGestureState;

public final class ScopedContinuationState extends ContinuationImpl {
    public SelectionGestureState context;
    public Object result;
    public PointerInputChange node;
    public int label;
    public AwaitPointerEventScope owner;

    public ScopedContinuationState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks a resume. The call passes this frame and nulls for the other
        // arguments.
        this.label |= Integer.MIN_VALUE;
        return PointerGestures.awaitSelectionGesture(null, null, null, this);
    }
}
