package app.game.actions;

import app.di.AppContainer;

import com.vallazo.app.data.model.GameSession;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class LaunchGameAction implements Function0 {
    public final CoroutineScope scope;
    public final boolean publicOnly;
    public final GameSession session;
    public final List players;
    public final AppContainer viewModel;
    public final String label;

    /**
     * Constructor parameter order differs from the field order and from AdvanceRound's, so match
     * arguments by name.
     */
    public LaunchGameAction(GameSession session, CoroutineScope scope, String label, List players, AppContainer viewModel, boolean publicOnly) {
        this.scope = scope;
        this.publicOnly = publicOnly;
        this.session = session;
        this.players = players;
        this.viewModel = viewModel;
        this.label = label;
    }

    @Override
    public final Object invoke() {
        // Every invocation launches a new AdvanceRound from the stored fields.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> AdvanceRoundKt.AdvanceRound(s, publicOnly, session, players, viewModel, label, c));
        return Unit.INSTANCE;
    }
}
