/*
 * Calls the callback with text only when text is non-empty, then returns Unit. Both switch
 * branches have the same body, so variant does not change the result.
 */
package app.ui.group;

import H5.Unit;
import W5.Function0;
import W5.Function1;

public final class NonEmptyStringAction implements Function0 {
    public final int variant;
    public final String text;
    public final Function1 callback;

    public NonEmptyStringAction(String text, Function1 callback, int variant) {
        this.variant = variant;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        String text = this.text;
        switch (variant) {
            case 0:
                // An empty string skips the callback: for example "" does nothing, while "a" is
                // passed on as is.
                if (text.length() > 0) {
                    this.callback.invoke(text);
                    break;
                }
                break;
            default:
                if (text.length() > 0) {
                    this.callback.invoke(text);
                    break;
                }
                break;
        }
        return unit;
    }
}
