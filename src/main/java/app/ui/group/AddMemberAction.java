/*
 * When invoked with a non-null user, this action replaces the set held in invitedState with the
 * result of I5.D_2.Q applied to that set and code. It then builds a NotAuthenticatedException
 * object from navigator, group, user and code, and passes it with scope to g6.D_2.z. With a null
 * user it does nothing, and in both cases it returns Unit.
 */
package app.ui.group;

import H5.Unit;
import J0.MutableState;
import W5.Function0;
import app.di.AppContainer;
import com.vallazo.app.data.model.AppUser;
import com.vallazo.app.data.model.PartyGroup;
import g6.CoroutineScope;

import java.util.List;
import java.util.Set;

public final class AddMemberAction implements Function0 {
    public final AppUser user;
    public final String code;
    public final CoroutineScope scope;
    public final MutableState invitedState;
    public final AppContainer navigator;
    public final PartyGroup group;

    public AddMemberAction(MutableState invitedState, AppUser user, PartyGroup group, CoroutineScope scope, String code, AppContainer navigator) {
        this.user = user;
        this.code = code;
        this.scope = scope;
        this.invitedState = invitedState;
        this.navigator = navigator;
        this.group = group;
    }

    @Override
    public final Object invoke() {
        AppUser user = this.user;
        // A null user makes the whole action a no-op: invitedState is left as it was and nothing
        // is passed to g6.D_2.z.
        if (user != null) {
            List<String> list = GroupScreenKt.vibeEmojis;
            MutableState state = this.invitedState;
            // The state is written before the object is handed to g6.D_2.z, so the new set is
            // already in invitedState when that call is made.
            Set property = I5.D_2.Q((Set) state.getValue(), this.code);
            state.setValue(property);
            PartyGroup group = this.group;
            AppContainer navigator = this.navigator;
            NotAuthenticatedException viewmodelExceptionHandler = new NotAuthenticatedException(navigator, group, user, this.code, null);
            g6.D_2.z(this.scope, null, viewmodelExceptionHandler, 3);
        }
        return Unit.INSTANCE;
    }
}
