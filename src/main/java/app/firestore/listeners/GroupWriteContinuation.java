/*
 * Continuation for a suspended FirestoreRepository.getOrCreateUser call with four slots: two
 * untyped, one String and one DocumentReference, plus the resumed result and label.
 */
package app.firestore.listeners;

import com.google.firebase.firestore.DocumentReference;

public final class GroupWriteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object L$0;
    public String L$1;
    public Object L$2;
    public DocumentReference L$3;
    public Object result;
    public final FirestoreRepository this$0;
    public GroupWriteContinuation(FirestoreRepository $r, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting bit 31 turns label 2 into 0x80000002 and leaves the low bits untouched.
        this.label |= Integer.MIN_VALUE;
        return this$0.getOrCreateUser(null, null, null, this);
    }
}
