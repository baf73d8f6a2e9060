package app.game.actions;

import app.di.AppContainer;

import com.vallazo.app.data.model.GameDare;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class DareAction implements Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final AppContainer viewModel;
    public final String groupName;
    public final GameDare dare;

    public DareAction(CoroutineScope scope, AppContainer viewModel, String groupName, GameDare dare, int kind) {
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
                    // Both branches launch a coroutine built from the same view model, group name
                    // and dare.
                    MarkDareDoneCoroutine coroutine = new MarkDareDoneCoroutine(viewModel, groupName, dare);
                    BuildersKt.launch$default(scope, null, null, (s, c) -> coroutine.run(c), 3, null);
                    break;
                }
            default:
                {
                    BuildersKt.launch$default(scope, null, null, (s, c) -> MarkDarePassedKt.MarkDarePassed(s, viewModel, groupName, dare, c), 3, null);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
