/*
 * Turns a dare interaction into a no-argument callback that, on each invoke, launches one
 * coroutine in the stored scope and returns Unit right away. Kind 0 runs MarkDareDoneCoroutine and
 * every other kind runs MarkDarePassed.
 */
package app.game.actions;

import app.di.AppContainer;

import com.vallazo.app.data.model.GameDare;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class DareAction implements Function0 {
    /**
     * Only 0 picks the MarkDareDoneCoroutine branch; any other value, negative ones included,
     * falls to the MarkDarePassed branch.
     */
    public final int kind;
    public final CoroutineScope scope;
    public final AppContainer container;
    public final String sessionId;
    public final GameDare dare;

    public DareAction(CoroutineScope scope, AppContainer container, String sessionId, GameDare dare, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.container = container;
        this.sessionId = sessionId;
        this.dare = dare;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // Both branches launch a coroutine built from the same app container, session id
                    // and dare.
                    MarkDareDoneCoroutine coroutine = new MarkDareDoneCoroutine(container, sessionId, dare);
                    // The Job returned by launch is dropped, so invoke neither waits for the
                    // coroutine nor sees its result; its lifetime follows the scope.
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> coroutine.run(c));
                    break;
                }
            default:
                {
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> MarkDarePassedKt.MarkDarePassed(s, container, sessionId, dare, c));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
