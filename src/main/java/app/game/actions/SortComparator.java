/*
 * Orders lists for sorting by an integer kind. Kind 0 orders dares by their order value,
 * ascending. Every other kind orders Triple values by their third element, descending, because the
 * arguments are swapped.
 */
package app.game.actions;

import com.vallazo.app.data.model.GameDare;

import java.util.Comparator;

import kotlin.Triple;
import kotlin.comparisons.ComparisonsKt;

/** Kind 0 orders dares by ascending order; the other kinds order triples by their third value, descending. */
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
                    Integer leftOrder = ((GameDare) first).getOrder();
                    // A null order counts as 0, so dares with orders 3 and null sort as null
                    // first, then 3.
                    Integer leftValue = leftOrder != null ? leftOrder.intValue() : 0;
                    Integer rightOrder = ((GameDare) second).getOrder();
                    return ComparisonsKt.compareValues(leftValue, rightOrder != null ? rightOrder.intValue() : 0);
                }
            case 1:
                // Swapping the arguments makes this descending: thirds 2 and 5 give
                // compareValues(5, 2) > 0, so the first triple goes after the second.
                // compareValues treats null as smaller than any value, so null thirds sort last.
                return ComparisonsKt.compareValues((Comparable) ((Triple) second).getThird(), (Comparable) ((Triple) first).getThird());
            default:
                return ComparisonsKt.compareValues((Integer) ((Triple) second).getThird(), (Integer) ((Triple) first).getThird());
        }
    }
}
