/*
 * Pairs a PartyGroup with a chosen GameSession; SessionSelectCallback stores one of these in the
 * shared action state.
 */
package app.ui.group

import com.vallazo.app.data.model.GameSession
import com.vallazo.app.data.model.PartyGroup

data class GameSessionAction(val group: PartyGroup, val session: GameSession) : GroupAction {
    override fun toString(): String = "GameSession(group=$group, session=$session)"
}
