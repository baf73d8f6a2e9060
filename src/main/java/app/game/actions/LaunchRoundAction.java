/*
 * Click handler that starts one coroutine in the captured scope with the empty context and default
 * start, then returns Unit at once without waiting for that work to finish.
 */
package app.game.actions;

import app.di.AppContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

/**
 * Click handler whose variant picks the action it launches: 0 ends the game, any other value
 * deletes the session.
 */
public final class LaunchRoundAction implements Function0 {

    /**
     * Only 0 is singled out; every other value, negatives included, takes the delete branch.
     */
    public final int variant;

    /**
     * The launched work lives in this scope; the handler drops the returned job and keeps no
     * reference to it.
     */
    public final CoroutineScope scope;

    public final AppContainer container;

    public final String sessionId;

    public LaunchRoundAction(CoroutineScope scope, AppContainer container, String sessionId, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.container = container;
        this.sessionId = sessionId;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The container and sessionId go in unchanged.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearAnswersAction(this.container, this.sessionId));
                return Unit.INSTANCE;
            default:
                // The delete job is built before launch, and the launched block only calls its run
                // with the coroutine's continuation.
                DeleteSessionCoroutine delete = new DeleteSessionCoroutine(this.container, this.sessionId);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> delete.run(c));
                return Unit.INSTANCE;
        }
    }
}
