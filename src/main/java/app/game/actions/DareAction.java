package app.game.actions;

import app.core.AppContainer;

import com.vallazo.app.data.model.GameDare;

public final class DareAction implements W5.a {
    public final int kind;
    public final g6.B_2 scope;
    public final AppContainer viewModel;
    public final String groupName;
    public final GameDare dare;

    public DareAction(g6.B_2 scope, AppContainer viewModel, String groupName, GameDare dare, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.viewModel = viewModel;
        this.groupName = groupName;
        this.dare = dare;
    }

    @Override
    public final Object invoke() {
        // Kind 0 marks the dare as done. Any other value, not only 1, marks it as passed.
        switch (kind) {
            case 0:
                {
                    // Both branches hand a coroutine built from the same view model, group name
                    // and dare to g6.D_2.z.
                    MarkDareDoneCoroutine coroutine = new MarkDareDoneCoroutine(viewModel, groupName, dare, null);
                    g6.D_2.z(scope, null, coroutine, 3);
                    break;
                }
            default:
                {
                    MarkDarePassed passed = new MarkDarePassed(viewModel, groupName, dare, null);
                    g6.D_2.z(scope, null, passed, 3);
                    break;
                }
        }
        return H5.o_2.a;
    }
}
