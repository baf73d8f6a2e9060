/*
 * Keeps a filter chip's label, flags, enabled state and click action so the chip can be drawn
 * again later. invoke passes them unchanged to GameUiKt.FilterChip, together with the composer
 * taken from its first argument.
 */
package app.feed;

import app.ui.game.GameUiKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonRowContent implements Function2 {
    public final String label;
    public final int flags;
    public final boolean enabled;
    public final Function0 onClick;

    public final int changedFlags;

    public ButtonRowContent(String label, int flags, boolean enabled, Function0 onClick, int changedFlags) {
        this.label = label;
        this.flags = flags;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The second argument must be a Number, or the cast above throws. The stored changedFlags
        // gets bit 0 set and then goes through J0.b_2.A as the last argument.
        GameUiKt.FilterChip(label, flags, enabled, onClick, (J0.o_2) obj, J0.b_2.A(changedFlags | 1));
        return Unit.INSTANCE;
    }
}
