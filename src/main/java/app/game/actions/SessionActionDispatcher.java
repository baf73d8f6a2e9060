/*
 * Two-argument callback that draws a round card for the captured session, enabled flag and label.
 * Variants 0 and 1 use GameUiKt.GameRoundCard, while 2 and any other value use
 * SessionScreenKt.SessionRoundCard. Before switching it casts the first argument to J0.o_2 and
 * requires the second to be an Integer, so a wrong argument type fails before any drawing; every
 * branch passes the value of J0.b_2.A(1) and returns Unit.
 */
package app.game.actions;

import com.vallazo.app.data.model.GameSession;
import app.ui.game.GameUiKt;
import sessions.SessionScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SessionActionDispatcher implements Function2 {

    public final int variant;

    public final GameSession session;

    public final boolean enabled;

    public final String label;

    public SessionActionDispatcher(GameSession session, boolean enabled, String label, int flags, int variant) {
        this.variant = variant;
        this.session = session;
        this.enabled = enabled;
        this.label = label;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int i = this.variant;
        J0.o_2 composer = (J0.o_2) p1;
        ((Integer) p2).getClass();
        switch (i) {
            case 0:
                GameUiKt.GameRoundCard(this.session, this.enabled, this.label, composer, J0.b_2.A(1));
                return Unit.INSTANCE;
            case 1:
                GameUiKt.GameRoundCard(this.session, this.enabled, this.label, composer, J0.b_2.A(1));
                return Unit.INSTANCE;
            case 2:
                SessionScreenKt.SessionRoundCard(this.session, this.enabled, this.label, composer, J0.b_2.A(1));
                return Unit.INSTANCE;
            default:
                SessionScreenKt.SessionRoundCard(this.session, this.enabled, this.label, composer, J0.b_2.A(1));
                return Unit.INSTANCE;
        }
    }
}
