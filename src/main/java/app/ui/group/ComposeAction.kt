/*
 * Wraps one PartyGroup as a GroupAction whose text form starts with Compose.
 */
package app.ui.group

import com.vallazo.app.data.model.PartyGroup

data class ComposeAction(val group: PartyGroup) : GroupAction {
    override fun toString(): String = "Compose(group=$group)"
}
