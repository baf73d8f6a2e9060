/*
 * Function0 that launches one coroutine in the captured scope when invoked and returns Unit
 * without waiting for it. The three Object slots target, argument and holder change meaning with
 * kind. Kind 0 passes them to deletePost, kind 1 to postAction, kind 2 to GameSessionCoroutine,
 * and any other kind to ContainerStateCoroutine. The two typed constructors fix kind 1 and kind 3.
 * Kinds 0 and 2 can only come from the five-argument constructor, which does not check the slot
 * types.
 */
package app.feed;

import androidx.compose.runtime.MutableState;
import com.vallazo.app.data.model.GameSession;
import com.vallazo.app.data.model.Post;

import app.di.AppContainer;
import session.GameSessionCoroutine;
import state.ContainerStateCoroutine;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class DeferredActionLambda implements Function0 {
    /** Selects which coroutine is launched in the scope. */
    public final int kind;
    public final CoroutineScope scope;
    public final Object target;
    public final Object argument;
    public final Object holder;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The casts are inside the lambda body. For kinds 0 and 1, a slot of the wrong
                // type therefore throws only when the coroutine runs, not when invoke is called.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> DeletePostCoroutineKt.deletePost((Post) this.target, (Function0) this.argument, (AppContainer) this.holder, c));
                break;
            case 1:
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> PostActionCoroutineKt.postAction((String) this.argument, (AppContainer) this.holder, (Post) this.target, c));
                break;
            case 2:
                // For kind 2, holder is a MutableState; for every other kind it is an
                // AppContainer.
                GameSessionCoroutine startGame = new GameSessionCoroutine((GameSession) this.target, (List) this.argument, (MutableState) this.holder);
                // The coroutine object is built before launch. For kind 2 and default, the casts
                // therefore run inside invoke, and a slot of the wrong type throws there.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> startGame.run(c));
                break;
            default:
                ContainerStateCoroutine restore = new ContainerStateCoroutine((AppContainer) this.holder, (MutableState) this.target, (MutableState) this.argument);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> restore.run(c));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * General constructor: kind is stored as given, and the slot types are checked only by the
     * casts in invoke.
     */
    public DeferredActionLambda(CoroutineScope scope, Object target, Object argument, Object holder, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.target = target;
        this.argument = argument;
        this.holder = holder;
    }

    /**
     * Fixes kind 1, so argument is the String and target is the Post that postAction receives.
     */
    public DeferredActionLambda(CoroutineScope scope, String argument, AppContainer holder, Post target) {
        this.kind = 1;
        this.scope = scope;
        this.argument = argument;
        this.holder = holder;
        this.target = target;
    }

    /**
     * Fixes kind 3, which falls into default. holder, target and argument become the container and
     * the two MutableState values for ContainerStateCoroutine.
     */
    public DeferredActionLambda(CoroutineScope scope, AppContainer holder, MutableState target, MutableState argument) {
        this.kind = 3;
        this.scope = scope;
        this.holder = holder;
        this.target = target;
        this.argument = argument;
    }
}
