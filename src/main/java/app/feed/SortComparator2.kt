// LayoutNode and SemanticsNode.layoutNode are internal to Compose UI.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.feed

import android.util.Rational
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsNode
import app.posts.SortComparator
import app.util.TypeRanker
import com.vallazo.app.data.model.AppUser
import java.util.Comparator
import java.util.Locale

/**
 * One comparator with ten behaviours chosen by kind. source is cast to whatever that branch needs:
 * a lookup map, a base ratio, a rank source or a delegate comparator. Delegating branches fall
 * back to their own tiebreak only when the delegate returns 0.
 */
class SortComparator2(
    val source: Any,
    val kind: Int,
) : Comparator<Any?> {
    /**
     * Wraps any comparator as kind 7, so its ties are broken by the layout z-order of the
     * semantics nodes.
     */
    constructor(comparator: Comparator<*>) : this(comparator, 7)

    override fun compare(o1: Any?, o2: Any?): Int {
        when (kind) {
            // Sorts by the count mapped to each user id, in descending order, because o2's value
            // is passed first. A user without an entry counts as 0. For example, counts 5 and 2
            // put the user with 5 first.
            0 -> {
                val users = source as Map<String, Int>
                return compareValues(
                    users[(o2 as AppUser).id ?: ""] ?: 0,
                    users[(o1 as AppUser).id ?: ""] ?: 0
                )
            }
            // Ties from the delegate are broken by display name, lowercased in the root locale.
            1 -> {
                val delegate = source as SortComparator2
                var result = delegate.compare(o1, o2)
                if (result == 0) {
                    val name = (o1 as AppUser).displayName.lowercase(Locale.ROOT)
                    val other = (o2 as AppUser).displayName.lowercase(Locale.ROOT)
                    result = compareValues(name, other)
                }
                return result
            }
            // Ties from DateKeyComparator are broken by the chips' emoji.
            2 -> {
                val delegate = source as DateKeyComparator
                val result = delegate.compare(o1, o2)
                if (result != 0) return result
                return compareValues((o1 as Chip).emoji, (o2 as Chip).emoji)
            }
            // Ties from DateKeyComparator are broken by each pair's first value, where
            // compareValues orders null before any value.
            3 -> {
                val delegate = source as DateKeyComparator
                val result = delegate.compare(o1, o2)
                if (result != 0) return result
                return compareValues((o1 as Pair<*, *>).first as Comparable<Any?>?, (o2 as Pair<*, *>).first as Comparable<Any?>?)
            }
            // Ties from SortComparator are broken by each triple's second value, a label
            // lowercased in the root locale.
            4 -> {
                val delegate = source as SortComparator
                var result = delegate.compare(o1, o2)
                if (result == 0) {
                    val label = (o1 as Triple<*, *, *>).second as String
                    val lower = label.lowercase(Locale.ROOT)
                    val otherLabel = (o2 as Triple<*, *, *>).second as String
                    val otherLower = otherLabel.lowercase(Locale.ROOT)
                    result = compareValues(lower, otherLower)
                }
                return result
            }
            // Sorts descending by the index stored for each pair's first value. A key missing from
            // the map counts as 0.
            5 -> {
                val order = source as LinkedHashMap<Any?, Int>
                val oIndex = order[(o2 as Pair<*, *>).first] ?: 0
                val nIndex = order[(o1 as Pair<*, *>).first] ?: 0
                return compareValues(oIndex, nIndex)
            }
            // Orders ratios by closeness to the base in source. Each closeness is the smaller of
            // the ratio and the base divided by the larger, so an exact match gives 1, and higher
            // closeness sorts first. For example, with a base of 16/9 (about 1.78), 4/3 gives 0.75
            // and 1.85 gives about 0.96, so 1.85 comes first.
            6 -> {
                val rational = o1 as Rational
                val other = o2 as Rational
                val base = source as Rational
                val a1 = rational.floatValue()
                val b1 = base.floatValue()
                val aDist = if (a1 > b1) b1 / a1 else a1 / b1
                val a2 = other.floatValue()
                val b2 = base.floatValue()
                val bDist = if (a2 > b2) b2 / a2 else a2 / b2
                return java.lang.Float.compare(bDist, aDist)
            }
            // The delegate decides first. Ties go to LayoutNode.ZComparator on the nodes' layout
            // nodes, which relies on the internal access suppressed for this file.
            7 -> {
                val delegate = source as Comparator<Any?>
                val result = delegate.compare(o1, o2)
                if (result != 0) return result
                return LayoutNode.ZComparator.compare((o1 as SemanticsNode).layoutNode, (o2 as SemanticsNode).layoutNode)
            }
            // Ties from the delegate are broken by ascending semantics node id.
            8 -> {
                val delegate = source as SortComparator2
                val result = delegate.compare(o1, o2)
                if (result != 0) return result
                return compareValues((o1 as SemanticsNode).id, (o2 as SemanticsNode).id)
            }
            else -> {
                // Lower rank sorts first. Equal ranks compare runtime class names, which throws if
                // either argument is null.
                val delegate = source as TypeRanker
                val orderDiff = delegate.rank(o1) - delegate.rank(o2)
                if (orderDiff == 0) {
                    return o1!!.javaClass.name.compareTo(o2!!.javaClass.name)
                }
                return orderDiff
            }
        }
    }
}
