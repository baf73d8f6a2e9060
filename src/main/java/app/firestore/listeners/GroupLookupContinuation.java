/*
 * Continuation for a suspended AuthRepository.signUpWithEmail call, holding one untyped slot, L$0,
 * beside the resumed result and label.
 */
package app.firestore.listeners;

public final class GroupLookupContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public Object result;
    public int label;
    public final AuthRepository this$0;
    public GroupLookupContinuation(AuthRepository $r, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // All three arguments are null on re-entry; only this continuation is passed.
        return this$0.signUpWithEmail(null, null, null, this);
    }
}
