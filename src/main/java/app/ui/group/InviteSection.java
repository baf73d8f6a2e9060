/*
 * Composable content lambda with two forms. In variant 0, built by the constructor that takes a
 * Function0, a cached ActionRunner is built from user, scope, invitedState, that Function0,
 * navigator and code, and then passed with GroupComposables.MenuIconFirst to n1_2.e. In variant 1,
 * built by the constructor that takes a PartyGroup, the lambda shows an "Invited" caption when
 * code is already in the invitedState set. Otherwise it shows an "Invite" button whose click
 * action is a cached AddMemberAction.
 */
package app.ui.group;

import F0.n1_2;
import H5.Unit;
import J0.Composer;
import J0.MutableState;
import W5.Function0;
import W5.Function2;
import app.di.AppContainer;
import app.feed.ActionRunner;
import com.vallazo.app.data.model.AppUser;
import com.vallazo.app.data.model.PartyGroup;
import g6.CoroutineScope;
import i1.ImageVector;

import java.util.List;
import java.util.Set;

public final class InviteSection implements Function2 {
    public final int variant;
    public final String code;
    public final AppUser user;
    public final CoroutineScope scope;
    public final AppContainer navigator;
    /**
     * Declared as Object so it can hold the Function0 in variant 0 or the PartyGroup in variant 1;
     * each branch casts it back to its own type.
     */
    public final Object group;
    public final MutableState invitedState;

    public InviteSection(MutableState state, AppUser user, PartyGroup group, CoroutineScope scope, String code, AppContainer navigator) {
        this.variant = 1;
        this.code = code;
        this.user = user;
        this.scope = scope;
        this.navigator = navigator;
        this.group = group;
        this.invitedState = state;
    }

    public InviteSection(AppUser user, CoroutineScope scope, AppContainer navigator, String code, Function0 onClick, MutableState state) {
        this.variant = 0;
        this.user = user;
        this.scope = scope;
        this.navigator = navigator;
        this.code = code;
        this.group = onClick;
        this.invitedState = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        Object empty = J0.k_2.a;
        CoroutineScope state = this.scope;
        AppUser serializer = this.user;
        Object group = this.group;
        switch (variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // As in the other composable lambdas here, the body runs unless the low two bits
                // of changed equal 2 and composer.B() returns true; otherwise only composer.R() is
                // called.
                if ((changed & 3) != 2 || !composer.B()) {
                    composer.W(-1224400529);
                    boolean dirty = composer.i(serializer) | composer.i(state);
                    AppContainer value = this.navigator;
                    boolean result = dirty | composer.i(value);
                    String message = this.code;
                    // The check covers user, scope, navigator, code and the Function0, but not
                    // invitedState; the | operator makes every check call run.
                    boolean state2 = result | composer.g(message) | composer.g((Function0) group);
                    Function0 callback = (Function0) group;
                    Object cache = composer.L();
                    // A stored value equal to J0.k_2.a, as on the first pass, also forces a new
                    // ActionRunner, which is then handed to composer.g0.
                    if (state2 || cache == empty) {
                        cache = new ActionRunner(this.user, this.scope, this.invitedState, callback, value, message, 5);
                        composer.g0(cache);
                    }
                    Function0 onClick = (Function0) cache;
                    composer.p(false);
                    // MenuIconFirst wraps InviteDialogContent.leaveButton, so this form passes
                    // that content together with the cached action to n1_2.e.
                    n1_2.e(onClick, null, false, null, null, null, GroupComposables.MenuIconFirst, composer, 805306368);
                    break;
                } else {
                    composer.R();
                    break;
                }
            default:
                Composer composer2 = (Composer) composerArg;
                int changed2 = ((Number) changedArg).intValue();
                if ((changed2 & 3) != 2 || !composer2.B()) {
                    List<String> list = GroupScreenKt.vibeEmojis;
                    Set<String> invited = (Set) this.invitedState.getValue();
                    String message2 = this.code;
                    // Whether code is in the invited set picks the branch; the AddMemberAction
                    // built below writes a new set into this same invitedState.
                    if (!invited.contains(message2)) {
                        composer2.W(-966185628);
                        ImageVector personIcon = E.j_2.s();
                        composer2.W(-1224400529);
                        boolean dirty2 = composer2.i(serializer) | composer2.g(message2);
                        boolean result2 = dirty2 | composer2.i(state);
                        AppContainer invite = this.navigator;
                        // The cached AddMemberAction is rebuilt when any check on user, code,
                        // scope, navigator or group returns true, or when nothing has been stored
                        // yet.
                        boolean clickText = result2 | composer2.i(invite) | composer2.i((PartyGroup) group);
                        PartyGroup value2 = (PartyGroup) group;
                        Object section = composer2.L();
                        if (clickText || section == empty) {
                            // The arguments follow AddMemberAction's constructor order (state,
                            // user, group, scope, code, navigator), which differs from the order
                            // of the fields here.
                            section = new AddMemberAction(this.invitedState, this.user, value2, state, message2, invite);
                            composer2.g0(section);
                        }
                        Function0 message3 = (Function0) section;
                        composer2.p(false);
                        GroupScreenKt.IconLabelButton("Invite", personIcon, message3, composer2, 6);
                        composer2.p(false);
                        break;
                    } else {
                        composer2.W(-966311736);
                        GroupScreenKt.IconCaption("Invited", Y5.a.v(), composer2, 6);
                        composer2.p(false);
                        break;
                    }
                } else {
                    composer2.R();
                    break;
                }
        }
        return unit;
    }
}
