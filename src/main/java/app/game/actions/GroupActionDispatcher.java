/*
 * Two-argument callback that draws GameScreenKt.GroupSessionContent from the captured group,
 * session, enabled flag and label. Both switch branches make the same call, so variant picks a
 * branch but not the output. Each branch casts the first argument to J0.o_2, requires the second
 * to be an Integer, passes the value of J0.b_2.A(1) and returns Unit.
 */
package app.game.actions;

import com.vallazo.app.data.model.GameSession;
import com.vallazo.app.data.model.PartyGroup;
import screens.GameScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GroupActionDispatcher implements Function2 {

    public final int variant;

    public final PartyGroup group;

    public final GameSession session;

    public final boolean enabled;

    public final String label;

    public GroupActionDispatcher(PartyGroup group, GameSession session, boolean enabled, String label, int flags, int variant) {
        this.variant = variant;
        this.group = group;
        this.session = session;
        this.enabled = enabled;
        this.label = label;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Any variant value, negatives included, reaches one of the two branches, so no value is
        // rejected here.
        switch (this.variant) {
            case 0: {
                J0.o_2 composer = (J0.o_2) p1;
                ((Integer) p2).getClass();
                GameScreenKt.GroupSessionContent(this.group, this.session, this.enabled, this.label, composer, J0.b_2.A(1));
                return Unit.INSTANCE;
            }
            default: {
                J0.o_2 composer = (J0.o_2) p1;
                ((Integer) p2).getClass();
                GameScreenKt.GroupSessionContent(this.group, this.session, this.enabled, this.label, composer, J0.b_2.A(1));
                return Unit.INSTANCE;
            }
        }
    }
}
