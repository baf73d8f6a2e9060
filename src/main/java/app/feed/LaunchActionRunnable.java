package app.feed;

import app.di.AppContainer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

/**
 * Kind 0 launches setReactionTask (a banger verdict), and every other kind clearReactionTask. Both
 * get the same repository, post id and user id in the same order.
 */
public final class LaunchActionRunnable implements Function0 {

    public final int kind;
    public final CoroutineScope scope;
    public final AppContainer repository;
    public final String postId;
    public final String userId;

    public LaunchActionRunnable(CoroutineScope scope, AppContainer repository, String postId, String userId, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.repository = repository;
        this.postId = postId;
        this.userId = userId;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Each invoke launches its own coroutine, so repeated clicks never share one.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ReactionSetTaskKt.setReactionTask(repository, postId, userId, c));
                break;
            }
            default: {
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ReactionClearTaskKt.clearReactionTask(repository, postId, userId, c));
            }
        }
        return Unit.INSTANCE;
    }
}
