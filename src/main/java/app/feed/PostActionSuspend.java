/*
 * Coroutine body that tells the feed view model a post became visible. create builds a fresh
 * instance for each run, bound to the same view model and post. invoke runs that instance at once,
 * and invokeSuspend rethrows any failure carried in its result before calling onPostVisible.
 */
package app.feed;

import kotlin.ResultKt;
import com.vallazo.app.data.model.Post;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PostActionSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FeedViewModel viewModel;
    public final Post post;

    public PostActionSuspend(FeedViewModel viewModel, Post post, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.post = post;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PostActionSuspend(viewModel, post, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PostActionSuspend postActionSuspend = (PostActionSuspend) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend is called directly and its return value is ignored, so invoke returns Unit
        // only after onPostVisible has finished.
        postActionSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Throws if result is a failed Result. invoke passes Unit, which never fails this check.
        ResultKt.throwOnFailure(result);
        viewModel.onPostVisible(post);
        return Unit.INSTANCE;
    }
}
