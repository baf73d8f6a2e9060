/*
 * Adapts any Function0 to one that returns Unit, discarding whatever the wrapped action returns.
 * kind only picks a switch branch. The branches are identical, so callers can tag instances with
 * any int without changing behaviour.
 */
package app.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Wraps one action. Every branch, including the default for negative kinds and kinds above 28,
 * invokes that action exactly once and returns Unit.
 */
public final class IndexedAction implements Function0 {
    /**
     * Any int is accepted, including negative values. For example, kind 5 and kind 99 both end in
     * one call to action.
     */
    public final int kind;
    /**
     * Nothing checks this at construction, so a null action fails with a NullPointerException when
     * invoke runs.
     */
    public final Function0 action;

    public IndexedAction(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // No branch catches anything, so an exception thrown by action reaches the caller and Unit
        // is not returned.
        switch (this.kind) {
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
            case 11:
                this.action.invoke();
                break;
            case 12:
                this.action.invoke();
                break;
            case 13:
                this.action.invoke();
                break;
            case 14:
                this.action.invoke();
                break;
            case 15:
                this.action.invoke();
                break;
            case 16:
                this.action.invoke();
                break;
            case 17:
                this.action.invoke();
                break;
            case 18:
                this.action.invoke();
                break;
            case 19:
                this.action.invoke();
                break;
            case 20:
                this.action.invoke();
                break;
            case 21:
                this.action.invoke();
                break;
            case 22:
                this.action.invoke();
                break;
            case 23:
                this.action.invoke();
                break;
            case 24:
                this.action.invoke();
                break;
            case 25:
                this.action.invoke();
                break;
            case 26:
                this.action.invoke();
                break;
            case 27:
                this.action.invoke();
                break;
            case 28:
                this.action.invoke();
                break;
            // Kinds outside 0 to 28 land here and behave exactly like the numbered cases.
            default:
                this.action.invoke();
                break;
        }
        // The action's own return value is dropped, so callers always get Unit.
        return Unit.INSTANCE;
    }
}
