package app.game.actions;

import com.vallazo.app.data.model.GameSession;
import app.di.AppContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

/**
 * Click handler that passes the captured roundIndex, container, session, busy and sessionId to a new
 * AdvanceTurnAction.
 */
public final class LoadRoundAction implements Function0 {

    public final CoroutineScope scope;

    public final int roundIndex;

    public final AppContainer container;

    public final GameSession session;

    public final MutableState busy;

    public final String sessionId;

    public LoadRoundAction(CoroutineScope scope,
                           int roundIndex,
                           AppContainer container,
                           GameSession session,
                           MutableState busy,
                           String sessionId) {
        this.scope = scope;
        this.roundIndex = roundIndex;
        this.container = container;
        this.session = session;
        this.busy = busy;
        this.sessionId = sessionId;
    }

    @Override
    public final Object invoke() {
        // The argument order differs from this constructor: roundIndex comes first and scope is not
        // passed.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdvanceTurnAction(this.roundIndex, this.container, this.session, this.busy, this.sessionId));
        return Unit.INSTANCE;
    }
}
