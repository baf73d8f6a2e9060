/*
 * Adapts a one-argument callback to a no-argument action: invoke boxes the stored int with
 * Integer.valueOf, passes it to the callback and returns Unit.
 */
package app.ui.group;

import H5.Unit;
import W5.Function0;
import W5.Function1;

public final class IntArgAction implements Function0 {
    public final Function1 callback;
    public final int value;

    public IntArgAction(Function1 callback, int value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Integer entry = Integer.valueOf(this.value);
        this.callback.invoke(entry);
        return Unit.INSTANCE;
    }
}
