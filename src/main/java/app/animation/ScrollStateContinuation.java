/*
 * When resumed, stores the incoming value in result, marks stateBits and calls awaitScroll again,
 * passing itself as the continuation.
 */
package app.animation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation of ScrollableController.awaitScroll.
public final class ScrollStateContinuation extends ContinuationImpl {
    public final ScrollableController owner;
    public Object result;
    public int stateBits;
    public ScrollableController scrollState;

    public ScrollStateContinuation(ScrollableController owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets only the top bit of stateBits and leaves the lower bits as
        // they were.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.awaitScroll(this);
    }
}
