/*
 * Two-argument callback that draws GameUiKt.SelectableCard from the captured title, subtitle,
 * selected and enabled flags and onClick. It casts the first argument to J0.o_2, requires the
 * second to be an Integer and passes the value of J0.b_2.A(55); it returns Unit and never calls
 * onClick itself.
 */
package app.game.actions;

import app.ui.game.GameUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShowHintAction implements Function2 {

    public final String title;

    public final String subtitle;

    public final boolean selected;

    public final boolean enabled;

    public final Function0 onClick;

    public ShowHintAction(String title,
                          String subtitle,
                          boolean selected,
                          boolean enabled,
                          Function0 onClick,
                          int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.selected = selected;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        J0.o_2 composer = (J0.o_2) p1;
        ((Integer) p2).getClass();
        GameUiKt.SelectableCard(this.title, this.subtitle, this.selected, this.enabled, this.onClick, composer, J0.b_2.A(55));
        return Unit.INSTANCE;
    }
}
