package app.game.actions;

import app.core.AppContainer;

import com.vallazo.app.data.model.AppUser;

public final class UserInviteAction implements W5.a {
    public final boolean notify;
    public final AppContainer viewModel;
    public final g6.B_2 scope;
    public final String inviteCode;

    public UserInviteAction(AppContainer viewModel, g6.B_2 scope, String inviteCode, boolean notify) {
        this.viewModel = viewModel;
        this.scope = scope;
        this.inviteCode = inviteCode;
        this.notify = notify;
    }

    @Override
    public final Object invoke() {
        AppContainer viewModel = this.viewModel;
        // Does nothing when there is no current user or the user has no id.
        AppUser user = viewModel.users.getCurrentUser();
        if (user != null) {
            String id = user.getId();
            if (id != null) {
                // The user's id, the invite code and the notify flag are passed to
                // UpdatePlayerNameCoroutine unchanged.
                UpdatePlayerNameCoroutine coroutine = new UpdatePlayerNameCoroutine(viewModel, inviteCode, id, user, notify, null);
                g6.D_2.z(scope, null, coroutine, 3);
            }
        }
        return H5.o_2.a;
    }
}
