/*
 * Continuation for a suspended FirestoreRepository.getUsersByIds call, keeping a Collection slot
 * and an Iterator slot with the resumed result and label.
 */
package app.firestore.listeners;

import java.util.Collection;
import java.util.Iterator;

public final class MembersContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Collection L$0;
    public Iterator L$1;
    public Object result;
    public int label;
    public final FirestoreRepository this$0;
    public MembersContinuation(FirestoreRepository $r, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null for the ids and this object, whose fields the resumed call can
        // read.
        return this$0.getUsersByIds(null, this);
    }
}
