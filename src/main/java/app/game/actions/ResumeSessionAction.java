package app.game.actions;

import com.vallazo.app.data.model.GameSession;
import container.AppContainer;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click handler that starts a StartRoundAction with the captured state, flags, container, id,
 * session and players.
 */
public final class ResumeSessionAction implements Function0 {

    public final g6.B_2 scope;

    public final J0.X_2 state;

    public final boolean enabled;

    public final boolean finished;

    public final AppContainer container;

    public final String id;

    public final GameSession session;

    public final ArrayList players;

    public ResumeSessionAction(g6.B_2 scope,
                               J0.X_2 state,
                               boolean enabled,
                               boolean finished,
                               AppContainer container,
                               String id,
                               GameSession session,
                               ArrayList players) {
        this.scope = scope;
        this.state = state;
        this.enabled = enabled;
        this.finished = finished;
        this.container = container;
        this.id = id;
        this.session = session;
        this.players = players;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // enabled and finished are forwarded as they are, in that order, so swapping the
        // constructor arguments swaps their meaning downstream. scope is used only for the call.
        g6.D_2.z(this.scope, null, new StartRoundAction(this.state, this.enabled, this.finished, this.container, this.id, this.session, this.players, null), 3);
        return Unit.INSTANCE;
    }
}
