/*
 * Kotlin suspend lambda that, when run, calls onPostVisible on the held FeedViewModel with the
 * held Post. invoke builds a fresh instance through create, bound to the given continuation, and
 * runs its body directly with Unit.
 */
package app.ui.group;

import kotlin.Unit;
import app.feed.FeedViewModel;
import com.vallazo.app.data.model.Post;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DeletePostCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FeedViewModel viewModel;
    public final Post post;

    public DeletePostCoroutine(FeedViewModel viewModel, Post post, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.post = post;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // create copies both captured fields into a new instance tied to the new continuation; the
        // value argument is ignored.
        Continuation create = new DeletePostCoroutine(this.viewModel, this.post, continuation);
        return create;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        DeletePostCoroutine coroutine = (DeletePostCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows if the result holds a failure, so onPostVisible runs only for a
        // successful result such as the Unit that invoke passes.
        kotlin.ResultKt.throwOnFailure(result);
        this.viewModel.onPostVisible(this.post);
        return Unit.INSTANCE;
    }
}
