package app.game.actions;

import app.core.AppContainer;

import com.vallazo.app.data.model.GameSession;

import java.util.List;

public final class LaunchGameAction implements W5.a {
    public final g6.B_2 scope;
    public final boolean publicOnly;
    public final GameSession session;
    public final List players;
    public final AppContainer viewModel;
    public final String label;

    /**
     * Constructor parameter order differs from the field order and from AdvanceRound's, so match
     * arguments by name.
     */
    public LaunchGameAction(GameSession session, g6.B_2 scope, String label, List players, AppContainer viewModel, boolean publicOnly) {
        this.scope = scope;
        this.publicOnly = publicOnly;
        this.session = session;
        this.players = players;
        this.viewModel = viewModel;
        this.label = label;
    }

    @Override
    public final Object invoke() {
        // Every invocation builds a new AdvanceRound from the stored fields and passes it to
        // g6.D_2.z.
        AdvanceRound advance = new AdvanceRound(publicOnly, session, players, viewModel, label, null);
        g6.D_2.z(scope, null, advance, 3);
        return H5.o_2.a;
    }
}
