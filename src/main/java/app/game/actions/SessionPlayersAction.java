/*
 * Two-argument callback with two shapes that share the untyped fields target and extra. The first
 * constructor stores a GameSession and a player list for variants 0 and 1, which draw
 * GameScreenKt.SessionPlayersList; the second fixes variant at 2 and stores an icon and onClick,
 * drawn by SelectableChipKt.selectableChip. invoke casts target and extra back according to
 * variant, so the variant must match the constructor used.
 */
package app.game.actions;

import chips.SelectableChipKt;
import com.vallazo.app.data.model.GameSession;
import screens.GameScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SessionPlayersAction implements Function2 {

    public final int variant;

    public final Object target;

    public final Object extra;

    public final boolean selected;

    public final String label;

    public final int changed;

    /**
     * Any variant other than 0 or 1 sends this object down the chip branch, where casting a
     * non-null GameSession target to i1.f_2 throws ClassCastException.
     */
    public SessionPlayersAction(GameSession session,
                                List players,
                                boolean selected,
                                String label,
                                int changed,
                                int variant) {
        this.variant = variant;
        this.target = session;
        this.extra = players;
        this.selected = selected;
        this.label = label;
        this.changed = changed;
    }

    public SessionPlayersAction(i1.f_2 icon,
                                String label,
                                boolean selected,
                                Function0 onClick,
                                int changed) {
        this.variant = 2;
        this.target = icon;
        this.label = label;
        this.selected = selected;
        // The click handler goes into extra, the same field the other constructor uses for the
        // player list.
        this.extra = onClick;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int i = this.variant;
        GameSession gameSession = null;
        Object extraValue = this.extra;
        Object targetValue = this.target;
        switch (i) {
            case 0:
                gameSession = (GameSession) targetValue;
                break;
            case 1:
                gameSession = (GameSession) targetValue;
                break;
            // Variant 2, and any value not 0 or 1, ends here and returns without reaching the list
            // call below.
            default:
                i1.f_2 icon = (i1.f_2) targetValue;
                String label = this.label;
                Function0 onClick = (Function0) extraValue;
                J0.o_2 composer = (J0.o_2) p1;
                ((Integer) p2).getClass();
                SelectableChipKt.selectableChip(icon, label, this.selected, onClick, composer, J0.b_2.A(this.changed | 1));
                return Unit.INSTANCE;
        }
        // Reached only from variants 0 and 1, which have set gameSession from target.
        List players = (List) extraValue;
        J0.o_2 composer = (J0.o_2) p1;
        ((Integer) p2).getClass();
        GameScreenKt.SessionPlayersList(gameSession, players, this.selected, this.label, composer, J0.b_2.A(this.changed | 1));
        return Unit.INSTANCE;
    }
}
