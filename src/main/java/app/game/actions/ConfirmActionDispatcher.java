/*
 * Two-argument callback that draws one of three session parts, chosen by variant: 0 the score
 * board, 1 the session header, any other value the footer. Before the switch it casts the first
 * argument to J0.o_2 and requires the second to be an Integer, so a wrong type fails before
 * anything is drawn. Each branch passes the captured session and the value of J0.b_2.A(1), then
 * returns Unit.
 */
package app.game.actions;

import com.vallazo.app.data.model.GameSession;
import app.ui.game.GameUiKt;
import sessions.SessionScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConfirmActionDispatcher implements Function2 {

    public final int variant;

    public final GameSession session;

    public ConfirmActionDispatcher(GameSession session, int flags, int variant) {
        this.variant = variant;
        this.session = session;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int i = this.variant;
        J0.o_2 composer = (J0.o_2) p1;
        ((Integer) p2).getClass();
        switch (i) {
            case 0:
                GameUiKt.ScoreBoard(this.session, composer, J0.b_2.A(1));
                return Unit.INSTANCE;
            case 1:
                SessionScreenKt.SessionHeader(this.session, composer, J0.b_2.A(1));
                return Unit.INSTANCE;
            default:
                SessionScreenKt.SessionFooter(this.session, composer, J0.b_2.A(1));
                return Unit.INSTANCE;
        }
    }
}
