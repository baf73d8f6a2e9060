/*
 * Composable callback that holds a name and a W5.c_2 action. Kind 0 renders
 * PartyScreens.TappableLabel, and any other kind renders GameUiKt.ReactionsBar, each receiving the
 * same two values.
 */
package app.feed;

import app.ui.game.GameUiKt;
import app.ui.party.PartyScreens;

public final class ComposableActionLambda implements W5.e_2 {
    /** 0: tappable label, otherwise: reactions bar. */
    public final int kind;
    public final String $name;
    public final W5.c_2 $action;

    /**
     * The third argument is accepted but never stored.
     */
    public ComposableActionLambda(String name, W5.c_2 action, int unused, int kind) {
        this.kind = kind;
        this.$name = name;
        this.$action = action;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        J0.o_2 composer2 = (J0.o_2) composer;
        ((Integer) changed).getClass();
        switch (kind) {
            case 0: {
                // The cast and getClass() above throw ClassCastException when changed is not an
                // Integer and NullPointerException when it is null. Both happen before either
                // screen is called.
                int changed2 = J0.b_2.A(1);
                PartyScreens.TappableLabel(this.$name, this.$action, composer2, changed2);
                return H5.o_2.a;
            }
            default: {
                int changed2 = J0.b_2.A(1);
                GameUiKt.ReactionsBar(this.$name, this.$action, composer2, changed2);
                return H5.o_2.a;
            }
        }
    }
}
