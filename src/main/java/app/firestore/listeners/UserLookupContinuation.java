/*
 * Continuation for a suspended UserRepository.lookupUser call, with one String slot beside the
 * resumed result and label.
 */
package app.firestore.listeners;

import users.UserRepository;

public final class UserLookupContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public Object result;
    public int label;
    public final UserRepository this$0;
    public UserLookupContinuation(UserRepository $r, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The argument is null on re-entry, so the call's only non-null input is this
        // continuation.
        return this$0.lookupUser(null, this);
    }
}
