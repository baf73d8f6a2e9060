/*
 * Continuation object for FeedViewModel.fetchPage. When resumed, it records the result and calls
 * fetchPage again with itself and a null second argument.
 */
package app.feed;

public final class OwnerSuspendState extends N5.c_2 {
    public Object result;
    public int label;
    public final FeedViewModel owner;

    public OwnerSuspendState(FeedViewModel owner, N5.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets the sign bit of label and keeps its lower bits, so label turns negative
        // before fetchPage is re-entered.
        this.label |= Integer.MIN_VALUE;
        return FeedViewModel.fetchPage(this.owner, null, this);
    }
}
