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
 * Click handler that starts a StartRoundAction with the captured busy, flags, container, sessionId,
 * session and results.
 */
public final class ResumeSessionAction implements Function0 {

    public final CoroutineScope scope;

    public final MutableState busy;

    public final boolean score;

    public final boolean end;

    public final AppContainer container;

    public final String sessionId;

    public final GameSession session;

    public final ArrayList results;

    public ResumeSessionAction(CoroutineScope scope,
                               MutableState busy,
                               boolean score,
                               boolean end,
                               AppContainer container,
                               String sessionId,
                               GameSession session,
                               ArrayList results) {
        this.scope = scope;
        this.busy = busy;
        this.score = score;
        this.end = end;
        this.container = container;
        this.sessionId = sessionId;
        this.session = session;
        this.results = results;
    }

    @Override
    public final Object invoke() {
        // score and end are forwarded as they are, in that order, so swapping the
        // constructor arguments swaps their meaning downstream. scope is used only for the call.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartRoundAction(this.busy, this.score, this.end, this.container, this.sessionId, this.session, this.results));
        return Unit.INSTANCE;
    }
}
