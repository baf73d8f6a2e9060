/*
 * Continuation for a suspended FirestoreRepository.getAuthorPosts call; it keeps one int slot,
 * I$0, besides the resumed result and label.
 */
package app.firestore.listeners;

public final class GroupContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int I$0;
    public Object result;
    public int label;
    public final FirestoreRepository this$0;
    public GroupContinuation(FirestoreRepository $r, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null for the three object arguments and 0 for the int.
        return this$0.getAuthorPosts(null, null, null, 0, this);
    }
}
