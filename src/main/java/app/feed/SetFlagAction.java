/*
 * Sets a flag state and then refreshes the feed view model, with kind choosing the value. Kind 0
 * stores TRUE, kinds 1 and 2 store null, and any other kind stores FALSE.
 */
package app.feed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetFlagAction implements Function0 {
    public final int kind;
    public final FeedViewModel viewModel;
    public final MutableState flagState;

    public SetFlagAction(FeedViewModel viewModel, MutableState flagState, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.flagState = flagState;

    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // The state is written before refresh is called, so anything refresh reads already
                // sees the new value.
                flagState.setValue(Boolean.TRUE);
                viewModel.refresh();
                return Unit.INSTANCE;
            }
            case 1: {
                flagState.setValue(null);
                viewModel.refresh();
                return Unit.INSTANCE;
            }
            case 2: {
                flagState.setValue(null);
                viewModel.refresh();
                return Unit.INSTANCE;
            }
        }
        // Reached for kind 3 and for any other value not listed, such as -1.
        flagState.setValue(Boolean.FALSE);
        viewModel.refresh();
        return Unit.INSTANCE;
    }
}
