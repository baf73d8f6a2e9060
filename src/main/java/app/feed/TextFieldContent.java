/*
 * Replays a PostCardKt.renderProofRow call with a label, a value, five booleans, a max line count
 * and a Function0 callback. invoke adds the composer from its first argument.
 */
package app.feed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextFieldContent implements Function2 {
    public final String label;
    public final String value;
    public final boolean enabled;
    public final boolean singleLine;
    public final boolean readOnly;
    public final int maxLines;
    public final boolean focused;
    public final boolean error;
    /**
     * Typed Function0, so whatever renderProofRow triggers through it passes no value.
     */
    public final Function0 onValueChange;

    public TextFieldContent(String label, String value, boolean enabled, boolean singleLine, boolean readOnly, int maxLines, boolean focused, boolean error, Function0 onValueChange, int changedFlags) {
        this.label = label;
        this.value = value;
        this.enabled = enabled;
        this.singleLine = singleLine;
        this.readOnly = readOnly;
        this.maxLines = maxLines;
        this.focused = focused;
        this.error = error;
        this.onValueChange = onValueChange;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The arguments go in the order they were stored, and the mask is always J0.b_2.A(1).
        PostCardKt.renderProofRow(label, value, enabled, singleLine, readOnly, maxLines, focused, error, onValueChange, (J0.o_2) obj, J0.b_2.A(1));
        return Unit.INSTANCE;
    }
}
