package app.game.actions;

import com.vallazo.app.data.model.GameSession;
import com.vallazo.app.data.model.PartyGroup;
import container.AppContainer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click handler that gathers everything needed for a PostGameSummary and hands it on with the
 * captured scope.
 */
public final class StartGameAction implements Function0 {

    public final GameSession session;

    public final List players;

    public final J0.X_2 resultState;

    public final String userId;

    public final PartyGroup group;

    public final g6.B_2 scope;

    public final AppContainer container;

    public final J0.X_2 loadingState;

    public final boolean enabled;

    public StartGameAction(String userId,
                           PartyGroup group,
                           g6.B_2 scope,
                           AppContainer container,
                           GameSession session,
                           J0.X_2 loadingState,
                           boolean enabled,
                           List players,
                           J0.X_2 resultState) {
        this.userId = userId;
        this.group = group;
        this.scope = scope;
        this.container = container;
        this.session = session;
        this.loadingState = loadingState;
        this.enabled = enabled;
        this.players = players;
        this.resultState = resultState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String userId = this.userId;
        if (userId != null) {
            PartyGroup group = this.group;
            String id = group.getId();
            if (id != null) {
                // All captured values go to PostGameSummary unchanged, with null as its last
                // argument.
                g6.D_2.z(this.scope, null, new PostGameSummary(this.container, id, group, userId, this.session, this.loadingState, this.enabled, this.players, this.resultState, null), 3);
            }
        }
        return Unit.INSTANCE;
    }
}
