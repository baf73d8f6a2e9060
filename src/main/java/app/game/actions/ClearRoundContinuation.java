/*
 * Holds the resume state for GameUiKt.saveRoundResults: when resumed it records the incoming
 * result and re-enters that function with itself as the continuation.
 */
package app.game.actions;

import app.ui.game.GameUiKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearRoundContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public ClearRoundContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label while keeping its lower bits.
        label |= Integer.MIN_VALUE;
        return GameUiKt.saveRoundResults(false, false, null, null, null, null, this);
    }
}
