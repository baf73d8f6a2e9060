package app.feed;

import app.di.AppContainer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * Kind 0 builds a ReactionSetTask, and every other kind builds a ReactionClearTask. Both get the
 * same repository and the two string arguments in the same order.
 */
public final class LaunchActionRunnable implements Function0 {

    public final int kind;
    public final CoroutineScope scope;
    public final AppContainer repository;
    public final String firstArg;
    public final String secondArg;

    public LaunchActionRunnable(CoroutineScope scope, AppContainer repository, String firstArg, String secondArg, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.repository = repository;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // A new task object is created on each invoke, so repeated clicks never share a
                // task instance.
                g6.D_2.z(scope, null, new ReactionSetTask(repository, firstArg, secondArg, null), 3);
                break;
            }
            default: {
                g6.D_2.z(scope, null, new ReactionClearTask(repository, firstArg, secondArg, null), 3);
            }
        }
        return Unit.INSTANCE;
    }
}
