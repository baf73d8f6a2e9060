/*
 * Continuation for a suspended AuthRepository.signInWithGoogle call with no saved slots beyond the
 * resumed result and label.
 */
package app.firestore.listeners;

public final class InviteCodeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AuthRepository this$0;
    public InviteCodeContinuation(AuthRepository $r, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The single argument is null on re-entry; only this object is passed.
        return this$0.signInWithGoogle(null, this);
    }
}
