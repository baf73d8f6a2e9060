/*
 * Holds the suspended state of TextOffsetState.accumulateOffset, keeping the state object it
 * resumes on.
 */
package app.system;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoaderContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TextOffsetState loader;
    public TextOffsetState owner;

    public LoaderContinuation(TextOffsetState textOffsetState, ContinuationImpl continuation) {
        super(continuation);
        this.loader = textOffsetState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks a resume, and the call re-enters accumulateOffset on loader
        // with 0.0f and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.loader.accumulateOffset(0.0f, this);
    }
}
