/*
 * A callback that looks up the current user through the container's session and, only when both
 * the user and its id are present, launches UpdatePlayerNameCoroutine in the scope. When either is
 * missing it does nothing and still returns Unit.
 */
package app.game.actions;

import app.di.AppContainer;

import com.vallazo.app.data.model.AppUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class UserInviteAction implements Function0 {
    /**
     * Only forwarded to UpdatePlayerNameCoroutine; this class never branches on it.
     */
    public final boolean leaving;
    public final AppContainer container;
    public final CoroutineScope scope;
    public final String sessionId;

    public UserInviteAction(AppContainer container, CoroutineScope scope, String sessionId, boolean leaving) {
        this.container = container;
        this.scope = scope;
        this.sessionId = sessionId;
        this.leaving = leaving;
    }

    @Override
    public final Object invoke() {
        // Read on every invocation, not at construction, so the user current at the time of the
        // call is the one used.
        AppUser user = container.session.currentUser();
        if (user != null) {
            String id = user.getId();
            if (id != null) {
                // The user's id, the session id and the leaving flag are passed to
                // UpdatePlayerNameCoroutine unchanged.
                UpdatePlayerNameCoroutine coroutine = new UpdatePlayerNameCoroutine(container, sessionId, id, user, leaving);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> coroutine.run(c));
            }
        }
        return Unit.INSTANCE;
    }
}
