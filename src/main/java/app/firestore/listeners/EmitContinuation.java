/*
 * Continuation for a suspended FlowEmitter.emit call that keeps no slots of its own, only the
 * resumed result and label.
 */
package app.firestore.listeners;

import flows.FlowEmitter;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final FlowEmitter this$0;
    public EmitContinuation(FlowEmitter $r, kotlin.coroutines.Continuation $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 alone, so label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this$0.emit(null, this);
    }
}
