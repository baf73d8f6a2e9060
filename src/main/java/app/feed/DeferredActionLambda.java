package app.feed;

import com.vallazo.app.data.model.GameSession;
import com.vallazo.app.data.model.Post;

import di.AppContainer;
import session.GameSessionCoroutine;
import state.ContainerStateCoroutine;

import java.util.List;

public final class DeferredActionLambda implements W5.a {
    /** Selects which coroutine is launched in the scope. */
    public final int kind;
    public final g6.B_2 scope;
    public final Object target;
    public final Object argument;
    public final Object holder;

    /**
     * kind decides how target, argument and holder are cast. A kind that doesn't match the stored
     * types throws ClassCastException here, not at construction.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                g6.D_2.z(scope, null, new DeletePostCoroutine((Post) this.target, (W5.a) this.argument, (AppContainer) this.holder, null), 3);
                break;
            case 1:
                g6.D_2.z(scope, null, new PostTextCoroutine((String) this.argument, (AppContainer) this.holder, (Post) this.target, null), 3);
                break;
            case 2:
                // For kind 2, holder is a J0.X_2 state; for every other kind it is an
                // AppContainer.
                g6.D_2.z(scope, null, new GameSessionCoroutine((GameSession) this.target, (List) this.argument, (J0.X_2) this.holder, null), 3);
                break;
            default:
                // Any kind outside 0 to 2 ends up here.
                g6.D_2.z(scope, null, new ContainerStateCoroutine((AppContainer) this.holder, (J0.X_2) this.target, (J0.X_2) this.argument, null), 3);
                break;
        }
        return H5.o_2.a;
    }

    /**
     * Only this constructor can produce kinds 0 and 2. The caller must pass objects that fit the
     * casts in invoke.
     */
    public DeferredActionLambda(g6.B_2 scope, Object target, Object argument, Object holder, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.target = target;
        this.argument = argument;
        this.holder = holder;
    }

    public DeferredActionLambda(g6.B_2 scope, String argument, AppContainer holder, Post target) {
        this.kind = 1;
        this.scope = scope;
        this.argument = argument;
        this.holder = holder;
        this.target = target;
    }

    public DeferredActionLambda(g6.B_2 scope, AppContainer holder, J0.X_2 target, J0.X_2 argument) {
        this.kind = 3;
        this.scope = scope;
        this.holder = holder;
        this.target = target;
        this.argument = argument;
    }
}
