/*
 * Performs one of many state writes on the X_2 value given at construction, picked by kind when
 * invoked. Most kinds store a fixed value such as null, true, false or one of the group screen
 * states. A few compute the new value from the old one: an int toggle, a counter, a camera mode
 * cycle and a feed mode switch.
 */
package app.screens;

import J0.X_2;

import app.camera.ui.CameraScreenKt;
import app.ui.group.EmptyState;
import app.ui.group.FeedMode;
import app.ui.group.GroupScreenKt;
import app.ui.group.LoadingState;
import app.ui.group.UnsetState;

public final class StateUpdateAction implements W5.a {
    public final int kind;
    public final X_2 state;

    public StateUpdateAction(X_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        X_2 feedMode;
        FeedMode nextFeedMode;
        switch (this.kind) {
            case 0:
                X_2 mutableState = this.state;
                // Only an exact 1 becomes 0. Every other int, such as 0 or 5, becomes 1.
                mutableState.setValue(((Number) mutableState.getValue()).intValue() == 1 ? 0 : 1);
                break;
            case 1:
                X_2 modeState = this.state;
                O5.b_2 enumEntries = CameraMode.ENTRIES;
                // Advances to the next CameraMode and wraps past the last entry, because the
                // ordinal plus one is taken modulo enumEntries.a(). The state must already hold a
                // CameraMode.
                modeState.setValue((CameraMode) enumEntries.get((((CameraMode) modeState.getValue()).ordinal() + 1) % enumEntries.a()));
                break;
            case 2:
                this.state.setValue(null);
                break;
            case 3:
                this.state.setValue(null);
                break;
            case 4:
                this.state.setValue(null);
                break;
            case 5:
                this.state.setValue(Boolean.FALSE);
                break;
            case 6:
                this.state.setValue(Boolean.TRUE);
                break;
            case 7:
                this.state.setValue(null);
                break;
            case 8:
                this.state.setValue(null);
                break;
            case 9:
                this.state.setValue(Boolean.TRUE);
                break;
            case 10:
                this.state.setValue(null);
                break;
            case 11:
                // Kinds 11 and 12 write through CameraScreenKt.setStateValue, with true and false,
                // instead of calling setValue.
                CameraScreenKt.setStateValue(this.state, true);
                break;
            case 12:
                CameraScreenKt.setStateValue(this.state, false);
                break;
            case 13:
                this.state.setValue(Boolean.TRUE);
                break;
            case 14:
                this.state.setValue(Boolean.TRUE);
                break;
            case 15:
                this.state.setValue(Boolean.FALSE);
                break;
            case 16:
                this.state.setValue(Boolean.FALSE);
                break;
            case 17:
                this.state.setValue(null);
                break;
            case 18:
                this.state.setValue(Boolean.TRUE);
                break;
            case 19:
                this.state.setValue(Boolean.FALSE);
                break;
            case 20:
                this.state.setValue(Boolean.FALSE);
                break;
            case 21:
                feedMode = this.state;
                // Counts up by one per call, so 3 becomes 4. The state must hold a Number.
                feedMode.setValue(Integer.valueOf(((Number) feedMode.getValue()).intValue() + 1));
                break;
            case 22:
                this.state.setValue(UnsetState.INSTANCE);
                break;
            case 23:
                this.state.setValue(LoadingState.INSTANCE);
                break;
            case 24:
                this.state.setValue(EmptyState.INSTANCE);
                break;
            case 25:
                this.state.setValue(EmptyState.INSTANCE);
                break;
            case 26:
                this.state.setValue(EmptyState.INSTANCE);
                break;
            case 27:
                this.state.setValue(Boolean.FALSE);
                break;
            case 28:
                feedMode = this.state;
                // Only FEED switches to GALLERY. GALLERY, or any other value including null,
                // becomes FEED.
                if (((FeedMode) feedMode.getValue()) == FeedMode.FEED) {
                    nextFeedMode = FeedMode.GALLERY;
                } else {
                    nextFeedMode = FeedMode.FEED;
                }
                feedMode.setValue(nextFeedMode);
                break;
            default:
                // Negative kinds and kinds above 28 all land here.
                GroupScreenKt.setBooleanState(this.state, true);
                break;
        }
        // Every branch returns H5.o_2.a.
        return H5.o_2.a;
    }
}
