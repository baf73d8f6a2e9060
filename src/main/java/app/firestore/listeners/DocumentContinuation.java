/*
 * Continuation for a suspended FirestoreRepository.acceptFriendRequest call, with two String slots
 * and a DocumentReference slot; invokeSuspend stores the resumed value, flags label and calls that
 * method again with this object.
 */
package app.firestore.listeners;

import com.google.firebase.firestore.DocumentReference;

public final class DocumentContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public String L$1;
    public DocumentReference L$2;
    public Object result;
    public int label;
    public final FirestoreRepository this$0;
    public DocumentContinuation(FirestoreRepository $r, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this$0.acceptFriendRequest(null, this);
    }
}
