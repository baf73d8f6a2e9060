/*
 * Wraps a click callback so that a shared MutableState flag is written to false before the
 * callback runs, and then returns Unit. The field kind chooses between two ways of writing that
 * false: through GroupScreenKt.setBooleanState or through setValue on the state itself. The state
 * object is passed in from outside, so whoever created it sees the flag cleared once this action
 * starts onClick.
 */
package app.feed;

import androidx.compose.runtime.MutableState;
import app.ui.group.GroupScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChainedAction implements Function0 {
    /** Selects how the state is reset before the click callback runs. */
    public final int kind;
    public final MutableState expanded;
    /**
     * Called exactly once per invoke, and only after the flag has been written. Its return value
     * is discarded, and invoke returns Unit instead.
     */
    public final Function0 onClick;

    /**
     * The arguments come in the order (onClick, expanded, kind), which is not the field order.
     * kind is not range-checked here.
     */
    public ChainedAction(Function0 onClick, MutableState expanded, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.expanded = expanded;
    }

    /**
     * Every kind sets the flag to false before calling onClick, so onClick always sees it already
     * cleared. Kinds 0 to 6 reset it through GroupScreenKt.setBooleanState, and 7
     * or higher through setValue directly.
     */
    @Override
    public final Object invoke() {
        // Cases 0 through 6 run identical code, and so do case 7 and default. A kind such as -1 or
        // 42 therefore lands in default and behaves exactly like 7, writing the state through
        // setValue.
        switch (this.kind) {
            case 0:
                GroupScreenKt.setBooleanState(this.expanded, false);
                this.onClick.invoke();
                break;
            case 1:
                GroupScreenKt.setBooleanState(this.expanded, false);
                this.onClick.invoke();
                break;
            case 2:
                GroupScreenKt.setBooleanState(this.expanded, false);
                this.onClick.invoke();
                break;
            case 3:
                GroupScreenKt.setBooleanState(this.expanded, false);
                this.onClick.invoke();
                break;
            case 4:
                GroupScreenKt.setBooleanState(this.expanded, false);
                this.onClick.invoke();
                break;
            case 5:
                GroupScreenKt.setBooleanState(this.expanded, false);
                this.onClick.invoke();
                break;
            case 6:
                GroupScreenKt.setBooleanState(this.expanded, false);
                this.onClick.invoke();
                break;
            case 7:
                this.expanded.setValue(false);
                this.onClick.invoke();
                break;
            default:
                this.expanded.setValue(false);
                this.onClick.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
