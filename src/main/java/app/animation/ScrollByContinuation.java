/*
 * When resumed, stores the incoming value and calls scrollBy again with itself, passing 0L as the
 * first argument.
 */
package app.animation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation of ScrollableController.scrollBy.
public final class ScrollByContinuation extends ContinuationImpl {
    public final ScrollableController owner;
    public int stateBits;
    public Object result;

    public ScrollByContinuation(ScrollableController onEvent, ContinuationImpl continuation) {
        super(continuation);
        this.owner = onEvent;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets only the top bit of stateBits, keeping its lower bits.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.scrollBy(0L, this);
    }
}
