/*
 * Wraps a PartyGroup; SessionSelectCallback in any mode other than 0 expects this as its source.
 */
package app.ui.group

import com.vallazo.app.data.model.PartyGroup

data class GameStartAction(val group: PartyGroup) : GroupAction {
    override fun toString(): String = "GameStart(group=$group)"
}
