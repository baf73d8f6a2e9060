/*
 * Continuation for a suspended FirestoreRepository.reserveUsername call that keeps two String
 * slots along with the resumed result and label.
 */
package app.firestore.listeners;

public final class GroupSearchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public String L$1;
    public Object result;
    public int label;
    public final FirestoreRepository this$0;
    public GroupSearchContinuation(FirestoreRepository $r, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Both arguments are null on re-entry; this continuation is the one non-null value passed.
        return this$0.reserveUsername(null, null, this);
    }
}
