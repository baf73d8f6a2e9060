/*
 * Captures the arguments of GroupScreenKt.IconLabel and passes them again, with the Composer it is
 * invoked with, returning Unit.
 */
package app.ui.group;

import runtime.Composer;
import runtime.ComposerUpdater;
import ui.Modifier2;
import graphics.IconSpec;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListItemContent implements Function2 {
    public final Modifier2 modifier;
    public final long iconColor;
    public final long textColor;
    public final IconSpec icon;
    public final String text;
    public final int changed;

    /**
     * The first long becomes iconColor and the second textColor, so swapping them at a call site
     * swaps the colours passed on.
     */
    public ListItemContent(String str, IconSpec iconSpec, long j, long j2, Modifier2 modifier2, int i) {
        this.modifier = modifier2;
        this.iconColor = j;
        this.textColor = j2;
        this.icon = iconSpec;
        this.text = str;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // changed | 1 sets the lowest bit, so 4 becomes 5 before updateChangedFlags.
        int updateChangedFlags = ComposerUpdater.updateChangedFlags(this.changed | 1);
        GroupScreenKt.IconLabel(this.text, this.icon, this.iconColor, this.textColor, this.modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
