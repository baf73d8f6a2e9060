/*
 * Wraps a PartyGroup as a GroupAction; SessionSelectCallback mode 0 expects this source.
 */
package app.ui.group

import com.vallazo.app.data.model.PartyGroup

data class DetailAction(val group: PartyGroup) : GroupAction {
    override fun toString(): String = "Detail(group=$group)"
}
