/*
 * Holds the suspended state of PointerGestures.awaitGesture between resumptions: the latest
 * result, the label and the pointer scope.
 */
package app.pointer;

import androidx.compose.ui.input.pointer.AwaitPointerEventScope;

import gestures.PointerGestures;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
    public Object result;
    public int label;
    public AwaitPointerEventScope owner;

    public ContinuationState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks a resume. For example, label 1 becomes -2147483647 before
        // awaitGesture is re-entered with this frame.
        this.label |= Integer.MIN_VALUE;
        return PointerGestures.awaitGesture(null, this);
    }
}
