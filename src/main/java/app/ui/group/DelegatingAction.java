/*
 * Wraps a Function0 and, when invoked, calls it exactly once and returns Unit. Every value of
 * variant, including values outside 0 to 10, reaches the same single call, so variant does not
 * change what happens.
 */
package app.ui.group;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelegatingAction implements Function0 {
    /**
     * Read only by the switch, where every case and the default make the same call.
     */
    public final int variant;
    public final Function0 action;

    public DelegatingAction(int variant, Function0 action) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.action.invoke();
                break;
            case 1:
                this.action.invoke();
                break;
            case 2:
                this.action.invoke();
                break;
            case 3:
                this.action.invoke();
                break;
            case 4:
                this.action.invoke();
                break;
            case 5:
                this.action.invoke();
                break;
            case 6:
                this.action.invoke();
                break;
            case 7:
                this.action.invoke();
                break;
            case 8:
                this.action.invoke();
                break;
            case 9:
                this.action.invoke();
                break;
            case 10:
                this.action.invoke();
                break;
            default:
                this.action.invoke();
                break;
        }
        // Unit is returned whatever the wrapped action returned; that result is discarded.
        return Unit.INSTANCE;
    }
}
