/*
 * Continuation for a suspended FirestoreRepository.getFriendUsers call; its single slot, L$0, is
 * typed FirestoreRepository and is separate from the this$0 owner field.
 */
package app.firestore.listeners;

public final class GroupSessionSaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public FirestoreRepository L$0;
    public Object result;
    public int label;
    public final FirestoreRepository this$0;
    public GroupSessionSaveContinuation(FirestoreRepository $r, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters getFriendUsers with a null argument and this object.
        return this$0.getFriendUsers(null, this);
    }
}
