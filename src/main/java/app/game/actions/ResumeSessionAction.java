package app.game.actions;

import com.vallazo.app.data.model.GameSession;
import app.di.AppContainer;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

/**
 * Click handler that starts a StartRoundAction with the captured state, flags, container, id,
 * session and players.
 */
public final class ResumeSessionAction implements Function0 {

    public final CoroutineScope scope;

    public final MutableState state;

    public final boolean enabled;

    public final boolean finished;

    public final AppContainer container;

    public final String id;

    public final GameSession session;

    public final ArrayList players;

    public ResumeSessionAction(CoroutineScope scope,
                               MutableState state,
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
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartRoundAction(this.state, this.enabled, this.finished, this.container, this.id, this.session, this.players));
        return Unit.INSTANCE;
    }
}
