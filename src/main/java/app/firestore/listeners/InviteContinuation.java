/*
 * Continuation for a suspended AuthRepository.signInWithEmail call with no saved slots beyond the
 * resumed result and label.
 */
package app.firestore.listeners;

public final class InviteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AuthRepository this$0;
    public InviteContinuation(AuthRepository $r, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Both arguments are null on re-entry, with this object as continuation.
        return this$0.signInWithEmail(null, null, this);
    }
}
