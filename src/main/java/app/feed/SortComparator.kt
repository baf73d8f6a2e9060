/*
 * Orders items by kind, which selects both the item type and the direction. Kind 2 sorts chips by
 * count, descending. Kind 3 sorts pairs by their second value, descending. Kind 4 sorts person
 * rows by latest, descending. Any unlisted kind sorts reactions by createdAt seconds, ascending.
 * An item of the wrong type throws ClassCastException.
 */
package app.feed

import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Reaction
import java.util.Comparator
import java.util.Date

class SortComparator(

    val kind: Int

) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        return when (kind) {
            // Arguments are swapped so later dates come first. compareValues ranks null lowest, so
            // null dates sort last, as do null pair values in kind 3.
            0 ->
                compareValues(o2 as Date?, o1 as Date?)
            // Display names are lowercased first, so they sort case-insensitively from A to Z.
            1 -> {
                compareValues(
                    (o1 as AppUser).displayName.lowercase(),
                    (o2 as AppUser).displayName.lowercase()
                )
            }
            2 -> compareValues((o2 as Chip).count, (o1 as Chip).count)
            3 -> compareValues(
                (o2 as Pair<*, *>).second as Comparable<Any?>?,
                (o1 as Pair<*, *>).second as Comparable<Any?>?
            )
            4 -> compareValues((o2 as PersonRow).latest, (o1 as PersonRow).latest)
            else ->
                compareValues(
                    (o1 as Reaction).createdAt.seconds,
                    (o2 as Reaction).createdAt.seconds
                )
        }
    }
}
