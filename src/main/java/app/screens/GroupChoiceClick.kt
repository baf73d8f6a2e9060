package app.screens

import androidx.compose.runtime.MutableState
import com.vallazo.app.data.model.PartyGroup

/**
 * Click handlers chosen by kind: 0 selects the group [subject] in [state]; 10 hands the text held in
 * [state] to the callback [subject] (a dialog's Save).
 */
@Suppress("UNCHECKED_CAST")
class GroupChoiceClick(private val kind: Int, private val subject: Any?, private val state: MutableState<String?>) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> state.value = (subject as PartyGroup).id
            else -> (subject as (String?) -> Unit)(state.value)
        }
    }
}
