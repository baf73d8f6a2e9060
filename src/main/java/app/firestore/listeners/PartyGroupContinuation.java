/*
 * Continuation for a suspended FirestoreRepository.createGroup call, with an untyped slot, a
 * DocumentReference slot and a PartyGroup slot, plus the resumed result and label.
 */
package app.firestore.listeners;

import com.vallazo.app.data.model.PartyGroup;
import com.google.firebase.firestore.DocumentReference;

public final class PartyGroupContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public DocumentReference L$1;
    public PartyGroup L$2;
    public Object result;
    public int label;
    public final FirestoreRepository this$0;
    public PartyGroupContinuation(FirestoreRepository $r, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // All three arguments are null on re-entry; the call gets only this continuation.
        return this$0.createGroup(null, null, null, this);
    }
}
