/*
 * Continuation for a suspended FirestoreRepository.createGameSession call, keeping one GameSession
 * slot beside the resumed result and label.
 */
package app.firestore.listeners;

import com.vallazo.app.data.model.GameSession;

public final class GameSessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public GameSession L$0;
    public Object result;
    public int label;
    public final FirestoreRepository this$0;
    public GameSessionContinuation(FirestoreRepository $r, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The session argument is null on re-entry; only this object is passed.
        return this$0.createGameSession(null, this);
    }
}
