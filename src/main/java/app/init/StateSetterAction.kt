/*
 * Writes a value into one MutableState, with the opcode chosen at construction deciding how the
 * value is transformed first. Most opcodes store the value as it is, while others normalize, wrap,
 * trim or uppercase it. Opcodes 5 and 26 instead fill a LazyGridScope with rows that receive that
 * same state.
 */
package app.init

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import app.screens.ChoiceRowContent
import app.screens.Photo
import app.ui.group.DetailAction
import app.ui.group.vibeEmojis
import app.avatar.normalizeInput
import com.vallazo.app.data.model.Drink
import com.vallazo.app.data.model.PartyGroup
import android.graphics.Bitmap

internal class StateSetterAction(
    private val target: MutableState<Any?>,
    private val opcode: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (opcode) {
            // Stores the value unchanged; these groups, like the else branch, differ only in
            // opcode number.
            1, 2, 6, 10, 20, 21, 25, 28 -> {
                target.value = value
            }

            3 -> {
                // Stores the result of normalizeInput, so the value must be a String.
                target.value =
                    normalizeInput(value as String)
            }

            4 -> {
                target.value =
                    Photo(
                        bitmap = value as Bitmap,
                    )
            }

            5 -> {
                // Here value is the grid scope, not a new state value. Each row gets the target
                // and the constant 0, and the method returns without writing target itself.
                val selectable = Drink.selectable
                (value as LazyGridScope).items(selectable.size) { index -> ChoiceRowContent(selectable, target, 0)(this, index) }
                return
            }

            7, 8 -> {
                target.value = value
            }

            9, 12 -> {
                target.value = value
            }

            11, 13, 16, 19 -> {
                // The string is cut to its first 280 characters before it is stored.
                target.value = (value as String).take(280)
            }

            14, 15, 17, 18 -> {
                target.value = value
            }

            22 -> {
                target.value = value
            }

            23 -> {
                target.value =
                    DetailAction(
                        group = value as PartyGroup,
                    )
            }

            24, 27 -> {
                // Uppercased first, then cut to its first 8 characters.
                target.value =
                    (value as String)
                        .uppercase()
                        .take(8)
            }

            26 -> {
                (value as LazyGridScope).items(vibeEmojis.size) { index -> ChoiceRowContent(vibeEmojis, target, 2)(this, index) }
                return
            }

            else -> {
                // Opcodes not listed, such as 0 or anything above 28, store the value unchanged.
                target.value = value
            }
        }
    }
}
