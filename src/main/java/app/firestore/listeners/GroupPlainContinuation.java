/*
 * Continuation for a suspended FirestoreRepository.getEventByCode call with no saved slots, only
 * the resumed result and label.
 */
package app.firestore.listeners;

public final class GroupPlainContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final FirestoreRepository this$0;
    public GroupPlainContinuation(FirestoreRepository $r, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null for the code and this object as continuation.
        return this$0.getEventByCode(null, this);
    }
}
