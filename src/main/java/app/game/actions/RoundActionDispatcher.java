/*
 * Two-argument callback that draws GameScreenKt.RoundContent from the captured session, players,
 * enabled flag, label and onClick. All three switch branches make the same call, so variant picks
 * a branch but not the output. Each branch casts the first argument to J0.o_2, requires the second
 * to be an Integer and passes J0.b_2.A applied to changed with its lowest bit set, then returns
 * Unit.
 */
package app.game.actions;

import com.vallazo.app.data.model.GameSession;
import screens.GameScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RoundActionDispatcher implements Function2 {

    public final int variant;

    public final GameSession session;

    public final List players;

    public final boolean enabled;

    public final String label;

    /**
     * Passed through to RoundContent as it is; this class never calls it.
     */
    public final Function0 onClick;

    /**
     * Bit flags passed on to J0.b_2.A; bit 0 is forced on at each call, so 4 becomes 5 and 5 stays
     * 5.
     */
    public final int changed;

    public RoundActionDispatcher(GameSession session,
                                 List players,
                                 boolean enabled,
                                 String label,
                                 Function0 onClick,
                                 int changed,
                                 int variant) {
        this.variant = variant;
        this.session = session;
        this.players = players;
        this.enabled = enabled;
        this.label = label;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0: {
                J0.o_2 composer = (J0.o_2) p1;
                ((Integer) p2).getClass();
                GameScreenKt.RoundContent(this.session, this.players, this.enabled, this.label, this.onClick, composer, J0.b_2.A(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                J0.o_2 composer = (J0.o_2) p1;
                ((Integer) p2).getClass();
                GameScreenKt.RoundContent(this.session, this.players, this.enabled, this.label, this.onClick, composer, J0.b_2.A(this.changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                J0.o_2 composer = (J0.o_2) p1;
                ((Integer) p2).getClass();
                GameScreenKt.RoundContent(this.session, this.players, this.enabled, this.label, this.onClick, composer, J0.b_2.A(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
