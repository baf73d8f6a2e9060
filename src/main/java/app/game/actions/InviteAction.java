/*
 * Wraps one of two invite interactions as a no-argument callback. Kind 0, from the string
 * constructor, builds a FirestoreHolder from the container and the two strings and hands it with
 * the scope to g6.D_2.z. Kind 1, from the GroupInvite constructor, derives a key for the invite
 * and passes the scope, the state holder, that key and a new GroupInviteTask to
 * CameraScreenKt.toggleInSet.
 */
package app.game.actions;

import com.vallazo.app.data.model.GroupInvite;

import app.camera.ui.CameraScreenKt;
import app.core.AppContainer;
import app.invite.GroupInviteTask;

public final class InviteAction implements W5.a {
    /**
     * Set only by the constructors: 0 for the string pair and 1 for a GroupInvite; invoke treats
     * anything but 0 as the invite case and casts extra and invite to match.
     */
    public final int kind;
    public final Object extra;
    public final Object invite;
    public final g6.B_2 scope;
    public final AppContainer viewModel;

    public InviteAction(g6.B_2 scope, AppContainer viewModel, String invite, String extra) {
        this.kind = 0;
        this.scope = scope;
        this.viewModel = viewModel;
        this.invite = invite;
        this.extra = extra;
    }

    public InviteAction(GroupInvite invite, AppContainer viewModel, g6.B_2 scope, J0.X_2 extra) {
        this.kind = 1;
        this.invite = invite;
        this.viewModel = viewModel;
        this.scope = scope;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    String invite = (String) this.invite;
                    String extra = (String) this.extra;
                    AppContainer viewModel = this.viewModel;
                    FirestoreHolder holder = new FirestoreHolder(viewModel, invite, extra, null);
                    g6.D_2.z(scope, null, holder, 3);
                    return H5.o_2.a;
                }
            default:
                {
                    J0.X_2 extra = (J0.X_2) this.extra;
                    GroupInvite invite = (GroupInvite) this.invite;
                    // The key comes from the invite itself, so two InviteAction objects built for
                    // the same invite pass the same key to toggleInSet.
                    String key = CameraScreenKt.groupInviteKey(invite);
                    AppContainer viewModel = this.viewModel;
                    GroupInviteTask block = new GroupInviteTask(viewModel, invite, null);
                    CameraScreenKt.toggleInSet(scope, extra, key, block);
                    return H5.o_2.a;
                }
        }
    }
}
