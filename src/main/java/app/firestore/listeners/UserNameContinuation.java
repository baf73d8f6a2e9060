/*
 * Continuation for a suspended UserRepository.loadUserName call, with one String slot beside the
 * resumed result and label.
 */
package app.firestore.listeners;

import users.UserRepository;

public final class UserNameContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public Object result;
    public int label;
    public final UserRepository this$0;
    public UserNameContinuation(UserRepository $r, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flagging label keeps its low bits: label 1 becomes 0x80000001, which reads as negative.
        this.label |= Integer.MIN_VALUE;
        return this$0.loadUserName(null, this);
    }
}
