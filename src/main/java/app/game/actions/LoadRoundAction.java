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
 * Click handler that passes the captured round, container, session, state and id to a new
 * AdvanceTurnAction.
 */
public final class LoadRoundAction implements Function0 {

    public final CoroutineScope scope;

    public final int round;

    public final AppContainer container;

    public final GameSession session;

    public final MutableState state;

    public final String id;

    public LoadRoundAction(CoroutineScope scope,
                           int round,
                           AppContainer container,
                           GameSession session,
                           MutableState state,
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
        // passed.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdvanceTurnAction(this.round, this.container, this.session, this.state, this.id));
        return Unit.INSTANCE;
    }
}
