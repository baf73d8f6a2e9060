/*
 * Coroutine body that asks the feed view model to refresh when its feed is empty. create makes a
 * new instance for each run, bound to the same view model, and invoke runs that instance straight
 * away.
 */
package app.feed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FeedViewModel viewModel;
    public RefreshSuspendLambda(FeedViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RefreshSuspendLambda(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        RefreshSuspendLambda lambda = (RefreshSuspendLambda) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded and Unit is returned, so callers of invoke
        // always get Unit back.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Whether anything is reloaded is decided inside refreshIfEmpty, not here.
        viewModel.refreshIfEmpty();
        return Unit.INSTANCE;
    }
}
