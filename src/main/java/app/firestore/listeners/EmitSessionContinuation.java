/*
 * Continuation for a suspended FlowEmitter.emit call with no slots of its own beyond the resumed
 * result and label.
 */
package app.firestore.listeners;

import flows.FlowEmitter;

public final class EmitSessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final FlowEmitter this$0;
    public EmitSessionContinuation(FlowEmitter $r, kotlin.coroutines.Continuation $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // On re-entry, emit gets null as its value and this object as its continuation.
        return this$0.emit(null, this);
    }
}
