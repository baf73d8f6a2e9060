/*
 * Continuation for a suspended FirestoreRepository.getFriendIds call, keeping one String slot
 * beside the resumed result and label.
 */
package app.firestore.listeners;

public final class UserEmailContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public Object result;
    public int label;
    public final FirestoreRepository this$0;
    public UserEmailContinuation(FirestoreRepository $r, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only bit 31 of label changes; label 0 becomes Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        return this$0.getFriendIds(null, this);
    }
}
