/*
 * Suspend lambda that takes a List and writes it into the captured J0.X_2 state through setValue.
 * invoke builds a fresh copy via create, storing the list in value, then runs invokeSuspend at
 * once. That step rethrows a failed result and otherwise sets the state and returns Unit, so it
 * never suspends.
 */
package app.game.actions;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PlayersStateUpdater extends SuspendLambda implements Function2 {

    public Object value;

    public final J0.X_2 state;

    public PlayersStateUpdater(J0.X_2 state, Continuation continuation) {
        super(2, continuation);
        this.state = state;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        // A new instance per call gives each list its own value field; only state is shared
        // between copies.
        PlayersStateUpdater updater = new PlayersStateUpdater(this.state, continuation);
        updater.value = value;
        return updater;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        return ((PlayersStateUpdater) create((List) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        this.state.setValue((List) this.value);
        return Unit.INSTANCE;
    }
}
