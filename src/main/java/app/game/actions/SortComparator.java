package app.game.actions;

import com.vallazo.app.data.model.GameDare;

import java.util.Comparator;

/** Kind 0 orders dares by ascending order; the other kinds order pairs by their second value, descending. */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0:
                {
                    // A missing order counts as 0, so dares without an order sort together with
                    // order 0.
                    Integer leftOrder = ((GameDare) first).getOrder();
                    Integer leftValue = leftOrder != null ? leftOrder.intValue() : 0;
                    Integer rightOrder = ((GameDare) second).getOrder();
                    return m1.c_2.x(leftValue, rightOrder != null ? rightOrder.intValue() : 0);
                }
            case 1:
                // Passing second before first reverses the comparison. Kind 1 needs Comparable
                // values and other kinds need Integer values, or the cast throws.
                return m1.c_2.x((Comparable) ((H5.m_2) second).c, (Comparable) ((H5.m_2) first).c);
            default:
                return m1.c_2.x((Integer) ((H5.m_2) second).c, (Integer) ((H5.m_2) first).c);
        }
    }
}
