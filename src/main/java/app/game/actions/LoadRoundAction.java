package app.game.actions;

import com.vallazo.app.data.model.GameSession;
import container.AppContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click handler that passes the captured round, container, session, state and id to a new
 * AdvanceTurnAction.
 */
public final class LoadRoundAction implements Function0 {

    public final g6.B_2 scope;

    public final int round;

    public final AppContainer container;

    public final GameSession session;

    public final J0.X_2 state;

    public final String id;

    public LoadRoundAction(g6.B_2 scope,
                           int round,
                           AppContainer container,
                           GameSession session,
                           J0.X_2 state,
                           String id) {
        this.scope = scope;
        this.round = round;
        this.container = container;
        this.session = session;
        this.state = state;
        this.id = id;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The argument order differs from this constructor: round comes first and scope is not
        // passed. The last argument is null.
        g6.D_2.z(this.scope, null, new AdvanceTurnAction(this.round, this.container, this.session, this.state, this.id, null), 3);
        return Unit.INSTANCE;
    }
}
