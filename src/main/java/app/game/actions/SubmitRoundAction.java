/*
 * Two-argument callback that draws GameUiKt.PlayerList from the captured title, player list and
 * elapsed value, casting the first argument to J0.o_2, requiring the second to be an Integer and
 * passing the value of J0.b_2.A(7).
 */
package app.game.actions;

import app.ui.game.GameUiKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SubmitRoundAction implements Function2 {

    public final String title;

    public final ArrayList players;

    public final long elapsed;

    public SubmitRoundAction(String title, ArrayList players, long elapsed, int flags) {
        this.title = title;
        this.players = players;
        this.elapsed = elapsed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        J0.o_2 composer = (J0.o_2) p1;
        ((Integer) p2).getClass();
        GameUiKt.PlayerList(this.title, this.players, this.elapsed, composer, J0.b_2.A(7));
        return Unit.INSTANCE;
    }
}
