/*
 * Continuation for a suspended FirestoreRepository.acceptGroupInvite call, keeping one GroupInvite
 * slot plus the resumed result and label.
 */
package app.firestore.listeners;

import com.vallazo.app.data.model.GroupInvite;

public final class GroupInviteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public GroupInvite L$0;
    public Object result;
    public int label;
    public final FirestoreRepository this$0;
    public GroupInviteContinuation(FirestoreRepository $r, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only bit 31 changes, so label 1 reads as 0x80000001 and its low bits stay intact.
        this.label |= Integer.MIN_VALUE;
        return this$0.acceptGroupInvite(null, null, this);
    }
}
