/*
 * Replaces the GroupAction held in state with a new one built from the PartyGroup of source.
 * Variants 0 to 2 read source as a DetailAction and move to GameStartAction, MembersAction or
 * ComposeAction. Variants 3 to 6 and the default read a MembersAction, ComposeAction,
 * GameStartAction or GameSessionAction and move back to DetailAction. Each variant must be paired
 * with a source of the matching type, or the cast throws ClassCastException.
 */
package app.ui.group;

import H5.Unit;
import J0.MutableState;
import W5.Function0;
import com.vallazo.app.data.model.PartyGroup;

public final class StateUpdateAction implements Function0 {
    public final int variant;
    public final GroupAction source;
    public final MutableState state;

    public StateUpdateAction(GroupAction source, MutableState state, int variant) {
        this.variant = variant;
        this.source = source;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        GroupAction source = this.source;
        // Variants 4 and 5 have the same effect: both turn a ComposeAction back into a
        // DetailAction for the same group.
        switch (variant) {
            case 0:
                PartyGroup group = ((DetailAction) source).group;
                GameStartAction gameStart = new GameStartAction(group);
                // Every new action is built with the source's PartyGroup, so the group stays the
                // same across each switch.
                state.setValue(gameStart);
                break;
            case 1:
                PartyGroup group1 = ((DetailAction) source).group;
                MembersAction action = new MembersAction(group1);
                state.setValue(action);
                break;
            case 2:
                PartyGroup group2 = ((DetailAction) source).group;
                ComposeAction action2 = new ComposeAction(group2);
                state.setValue(action2);
                break;
            case 3:
                PartyGroup group3 = ((MembersAction) source).group;
                DetailAction navigator = new DetailAction(group3);
                state.setValue(navigator);
                break;
            case 4:
                PartyGroup group4 = ((ComposeAction) source).group;
                DetailAction action3 = new DetailAction(group4);
                state.setValue(action3);
                break;
            case 5:
                PartyGroup group5 = ((ComposeAction) source).group;
                DetailAction destination = new DetailAction(group5);
                state.setValue(destination);
                break;
            case 6:
                PartyGroup group6 = ((GameStartAction) source).group;
                DetailAction action4 = new DetailAction(group6);
                state.setValue(action4);
                break;
            // Any variant above 6 expects a GameSessionAction as source.
            default:
                PartyGroup group7 = ((GameSessionAction) source).group;
                DetailAction destination2 = new DetailAction(group7);
                state.setValue(destination2);
                break;
        }
        return unit;
    }
}
