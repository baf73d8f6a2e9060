/*
 * Click action whose form is chosen by the constructor. In variant 0, target holds an AppUser;
 * when it is non-null, the action replaces invitedState's set with I5.D_2.Q of that set and code,
 * then hands a UserUpdateCoroutine to g6.D_2.z with scope. In variant 1, target holds a
 * GroupInvite; when code is non-null, the action passes scope, invitedState, the key from
 * CameraScreenKt.groupInviteKey and a NotificationsFetchCoroutine to CameraScreenKt.toggleInSet.
 */
package app.ui.group;

import H5.Unit;
import J0.MutableState;
import W5.Function0;
import app.di.AppContainer;
import app.camera.ui.CameraScreenKt;
import app.ui.notifications.NotificationsFetchCoroutine;
import com.vallazo.app.data.model.AppUser;
import com.vallazo.app.data.model.GroupInvite;
import g6.CoroutineScope;

import java.util.List;
import java.util.Set;

public final class InviteAcceptAction implements Function0 {
    public final int variant;
    /**
     * Declared as Object so both forms can share it. The variant decides whether it is read back
     * as AppUser or GroupInvite, and reading it as the wrong type throws ClassCastException.
     */
    public final Object target;
    public final String code;
    public final CoroutineScope scope;
    public final MutableState invitedState;
    public final AppContainer navigator;

    public InviteAcceptAction(AppUser target, String code, CoroutineScope scope, MutableState invitedState, AppContainer navigator) {
        // Used by FriendActionButton's Add button, which passes its pendingRequests state as
        // invitedState.
        this.variant = 0;
        this.target = target;
        this.code = code;
        this.scope = scope;
        this.invitedState = invitedState;
        this.navigator = navigator;
    }

    public InviteAcceptAction(String code, GroupInvite invite, AppContainer navigator, CoroutineScope scope, MutableState invitedState) {
        this.variant = 1;
        this.code = code;
        this.target = invite;
        this.navigator = navigator;
        this.scope = scope;
        this.invitedState = invitedState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                AppUser user = (AppUser) this.target;
                if (user != null) {
                    List<String> list = GroupScreenKt.vibeEmojis;
                    MutableState state = this.invitedState;
                    Set property = I5.D_2.Q((Set) state.getValue(), this.code);
                    state.setValue(property);
                    CoroutineScope replyTarget = this.scope;
                    AppContainer navigator = this.navigator;
                    UserUpdateCoroutine coroutine = new UserUpdateCoroutine(navigator, user, this.code, null);
                    g6.D_2.z(replyTarget, null, coroutine, 3);
                }
                break;
            // Every variant other than 0 lands here, and only the second constructor sets one.
            default:
                GroupInvite invite = (GroupInvite) this.target;
                // A null code makes this form do nothing.
                if (this.code != null) {
                    NotificationsFetchCoroutine coroutine3 = new NotificationsFetchCoroutine(this.navigator, invite, this.code, null);
                    CameraScreenKt.toggleInSet(this.scope, this.invitedState, CameraScreenKt.groupInviteKey(invite), coroutine3);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
