/*
 * Orders users by display name with letter case ignored, for sorting group members.
 */
package app.ui.group

import app.ui.party.PartyScreens
import com.vallazo.app.data.model.AppUser
import java.util.Comparator

class DisplayNameComparator : Comparator<AppUser> {
    override fun compare(
        a: AppUser,
        b: AppUser,
    ): Int {
        val nameA = a.displayName.lowercase()
        val nameB = b.displayName.lowercase()
        // Ordering of the lowercased names comes from PartyScreens.compareNullable.
        return PartyScreens.compareNullable(nameA, nameB)
    }
}
