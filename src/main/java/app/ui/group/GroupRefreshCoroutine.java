/*
 * Suspend lambda that calls refreshIfEmpty on the held FeedViewModel when it runs. invoke creates
 * a new instance bound to the given continuation and runs its body at once with Unit.
 */
package app.ui.group;

import H5.Unit;
import app.feed.FeedViewModel;
import L5.Continuation;
import M5.CoroutineSingletons;
import N5.SuspendLambda;
import W5.Function2;
import g6.CoroutineScope;

public final class GroupRefreshCoroutine extends SuspendLambda implements Function2 {
    public final FeedViewModel refresher;

    public GroupRefreshCoroutine(FeedViewModel feedViewModel, Continuation<? super GroupRefreshCoroutine> continuation) {
        super(2, continuation);
        this.refresher = feedViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Only refresher is carried into the new instance; the value argument is ignored.
        return new GroupRefreshCoroutine(this.refresher, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        GroupRefreshCoroutine coroutine = (GroupRefreshCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons value = CoroutineSingletons.COROUTINE_SUSPENDED;
        // E.j_2.K receives the incoming result before refreshIfEmpty is called.
        E.j_2.K(result);
        this.refresher.refreshIfEmpty();
        return Unit.INSTANCE;
    }
}
