/*
 * Continuation for a suspended FirestoreRepository.claimUsername call, holding three String slots,
 * the resumed result and the label.
 */
package app.firestore.listeners;

public final class GroupMembershipContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public String L$1;
    public String L$2;
    public Object result;
    public int label;
    public final FirestoreRepository this$0;
    public GroupMembershipContinuation(FirestoreRepository $r, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        // The resumed value is saved before label is flagged and the method is called again with
        // this object.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this$0.claimUsername(null, null, null, this);
    }
}
