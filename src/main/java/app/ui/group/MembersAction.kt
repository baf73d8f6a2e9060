/*
 * Wraps a PartyGroup as a GroupAction whose text form starts with Members.
 */
package app.ui.group

import com.vallazo.app.data.model.PartyGroup

data class MembersAction(val group: PartyGroup) : GroupAction {
    override fun toString(): String = "Members(group=$group)"
}
