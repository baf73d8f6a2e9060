/*
 * Resume state for GameScreenKt.fetchResult: when resumed it records the incoming result and
 * re-enters that function with itself as the continuation.
 */
package app.game.actions;

import screens.GameScreenKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public ResultContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label while keeping its lower bits.
        label |= Integer.MIN_VALUE;
        return GameScreenKt.fetchResult(null, null, this);
    }
}
