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
    public final boolean notify;
    public final AppContainer viewModel;
    public final CoroutineScope scope;
    public final String inviteCode;

    public UserInviteAction(AppContainer viewModel, CoroutineScope scope, String inviteCode, boolean notify) {
        this.viewModel = viewModel;
        this.scope = scope;
        this.inviteCode = inviteCode;
        this.notify = notify;
    }

    @Override
    public final Object invoke() {
        AppContainer viewModel = this.viewModel;
        // Does nothing when there is no current user or the user has no id.
        AppUser user = viewModel.session.currentUser();
        if (user != null) {
            String id = user.getId();
            if (id != null) {
                // The user's id, the invite code and the notify flag are passed to
                // UpdatePlayerNameCoroutine unchanged.
                UpdatePlayerNameCoroutine coroutine = new UpdatePlayerNameCoroutine(viewModel, inviteCode, id, user, notify);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> coroutine.run(c));
            }
        }
        return Unit.INSTANCE;
    }
}
