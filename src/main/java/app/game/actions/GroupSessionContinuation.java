/*
 * Resume state for GameScreenKt.loadGroupData: besides result and label it carries a container, an
 * id and a list between steps, and on resume it re-enters loadGroupData with itself as the
 * continuation.
 */
package app.game.actions;

import container.AppContainer;
import screens.GameScreenKt;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GroupSessionContinuation extends ContinuationImpl {
    public AppContainer container;
    public Object result;
    public String id;
    public List list;
    public int label;

    public GroupSessionContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label while keeping its lower bits.
        label |= Integer.MIN_VALUE;
        return GameScreenKt.loadGroupData(null, null, this);
    }
}
