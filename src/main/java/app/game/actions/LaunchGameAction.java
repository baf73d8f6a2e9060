/*
 * Captures what one round advance needs: the session, its id, the ready players, the container and
 * an all-ready flag. When invoked it launches AdvanceRound in the given scope with those values
 * and returns Unit without waiting.
 */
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
    /**
     * Passed through to AdvanceRound unchanged; this class does not check it against readyPlayers.
     */
    public final boolean allReady;
    public final GameSession session;
    public final List readyPlayers;
    public final AppContainer container;
    public final String sessionId;

    public LaunchGameAction(GameSession session, CoroutineScope scope, String sessionId, List readyPlayers, AppContainer container, boolean allReady) {
        this.scope = scope;
        this.allReady = allReady;
        this.session = session;
        this.readyPlayers = readyPlayers;
        this.container = container;
        this.sessionId = sessionId;
    }

    @Override
    public final Object invoke() {
        // Every invocation launches a new AdvanceRound from the stored fields.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> AdvanceRoundKt.AdvanceRound(s, allReady, session, readyPlayers, container, sessionId, c));
        return Unit.INSTANCE;
    }
}
