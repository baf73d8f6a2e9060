/*
 * Two-argument callback that draws SessionScreenKt.GroupSessionActions from the captured group,
 * session and onClick. Its two switch branches are identical, so variant does not change what is
 * drawn. The argument casts run before the switch: the first must be a J0.o_2 and the second an
 * Integer, and each call passes the value of J0.b_2.A(1) and returns Unit.
 */
package app.game.actions;

import com.vallazo.app.data.model.GameSession;
import com.vallazo.app.data.model.PartyGroup;
import sessions.SessionScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TurnActionDispatcher implements Function2 {

    public final int variant;

    public final PartyGroup group;

    public final GameSession session;

    public final Function0 onClick;

    public TurnActionDispatcher(PartyGroup group, GameSession session, Function0 onClick, int flags, int variant) {
        this.variant = variant;
        this.group = group;
        this.session = session;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int i = this.variant;
        J0.o_2 composer = (J0.o_2) p1;
        ((Integer) p2).getClass();
        switch (i) {
            case 0:
                SessionScreenKt.GroupSessionActions(this.group, this.session, this.onClick, composer, J0.b_2.A(1));
                return Unit.INSTANCE;
            default:
                SessionScreenKt.GroupSessionActions(this.group, this.session, this.onClick, composer, J0.b_2.A(1));
                return Unit.INSTANCE;
        }
    }
}
