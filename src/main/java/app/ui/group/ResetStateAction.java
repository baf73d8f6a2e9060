/*
 * Acts as a no-argument callback that writes into one MutableState fixed at construction, and only
 * kind 1 reads the current value first. The state is untyped, so each kind must be paired with a
 * state whose value type fits: a boolean, null, a HomeTab or a GroupAction.
 */
package app.ui.group;

import app.home.HomeTab;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Writes a fixed value into a group-screen MutableState; the kind selects the
// value. Kind 1 steps the current GroupAction back to its group's detail
// action, or to idle.
public final class ResetStateAction implements Function0 {
    public final int kind;
    public final MutableState state;

    /**
     * kind and state never change after construction, so one instance always makes the same write.
     */
    public ResetStateAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        switch (kind) {
            case 0:
                // Kind 0 goes through GroupScreenKt.setBooleanState with false instead of calling
                // setValue directly.
                GroupScreenKt.setBooleanState(state, false);
                return unit;
            case 1:
                // The value must be a GroupAction or null, or the cast throws; null and any type
                // not listed, such as an existing DetailAction, become InviteRepository.IDLE.
                GroupAction value = (GroupAction) state.getValue();
                // MembersAction, ComposeAction, GameStartAction and GameSessionAction each map to
                // a DetailAction of their own group; for example a MembersAction for group g
                // becomes DetailAction(g).
                state.setValue(value instanceof MembersAction ? new DetailAction(((MembersAction) value).getGroup()) : value instanceof ComposeAction ? new DetailAction(((ComposeAction) value).getGroup()) : value instanceof GameStartAction ? new DetailAction(((GameStartAction) value).getGroup()) : value instanceof GameSessionAction ? new DetailAction(((GameSessionAction) value).getGroup()) : InviteRepository.IDLE);
                return unit;
            case 2:
                // Kinds 2, 4 to 10, 14, 17, 18, 20 and 22 to 24 all write false.
                state.setValue(false);
                return unit;
            case 3:
                // Kinds 3, 11 to 13, 16 and 28 write true, as does the default.
                state.setValue(true);
                return unit;
            case 4:
                state.setValue(false);
                return unit;
            case 5:
                state.setValue(false);
                return unit;
            case 6:
                state.setValue(false);
                return unit;
            case 7:
                state.setValue(false);
                return unit;
            case 8:
                state.setValue(false);
                return unit;
            case 9:
                state.setValue(false);
                return unit;
            case 10:
                state.setValue(false);
                return unit;
            case 11:
                state.setValue(true);
                return unit;
            case 12:
                state.setValue(true);
                return unit;
            case 13:
                state.setValue(true);
                return unit;
            case 14:
                state.setValue(false);
                return unit;
            case 15:
                // Kinds 15, 19 and 21 clear the state to null.
                state.setValue(null);
                return unit;
            case 16:
                state.setValue(true);
                return unit;
            case 17:
                state.setValue(false);
                return unit;
            case 18:
                state.setValue(false);
                return unit;
            case 19:
                state.setValue(null);
                return unit;
            case 20:
                state.setValue(false);
                return unit;
            case 21:
                state.setValue(null);
                return unit;
            case 22:
                state.setValue(false);
                return unit;
            case 23:
                state.setValue(false);
                return unit;
            case 24:
                state.setValue(false);
                return unit;
            case 25:
                // Kinds 25, 26 and 27 select the FEED, GROUPS and PROFILE tabs, in that order.
                state.setValue(HomeTab.FEED);
                return unit;
            case 26:
                state.setValue(HomeTab.GROUPS);
                return unit;
            case 27:
                state.setValue(HomeTab.PROFILE);
                return unit;
            case 28:
                state.setValue(true);
                return unit;
            default:
                // Any kind above 28 or below 0 lands here and writes true.
                state.setValue(true);
                return unit;
        }
    }
}
