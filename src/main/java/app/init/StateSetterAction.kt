package app.init

import app.screens.ChoiceRowContent
import app.components.GridItemFunction
import app.screens.PhotoMedia
import app.ui.group.DetailAction
import app.ui.group.GroupScreenKt
import app.avatar.AvatarKt
import com.vallazo.app.data.model.Drink
import com.vallazo.app.data.model.PartyGroup
import android.graphics.Bitmap

internal class StateSetterAction(
    private val target: J0.X_2<Any?>,
    private val opcode: Int,
) : Function1<Any?, Unit> {
    /**
     * Opcode decides how value is converted before it is stored in target; a wrong value type
     * fails its cast.
     */
    override fun invoke(value: Any?) {
        when (opcode) {
            1, 2, 6, 10, 20, 21, 25, 28 -> {
                target.value = value
            }

            3 -> {
                target.value =
                    AvatarKt
                        .normalizeInput(value as String)
            }

            4 -> {
                target.value =
                    PhotoMedia(
                        bitmap = value as Bitmap,
                    )
            }

            5 -> {
                // Opcodes 5 and 26 never assign target here; it is handed to ChoiceRowContent,
                // built from the same list whose size is passed as the item count.
                val selectable = Drink.selectable
                (value as r0.j_2).o(selectable.size, null, GridItemFunction(0, selectable), R0.d_2(699646206, ChoiceRowContent(selectable, target, 0), true))
                return
            }

            7, 8 -> {
                target.value = value
            }

            9, 12 -> {
                target.value = value
            }

            11, 13, 16, 19 -> {
                // The string is passed through e6.i.u0 with 280 before it is stored.
                target.value = e6.i.u0(280, value as String)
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
                        data = value as PartyGroup,
                    )
            }

            24, 27 -> {
                // Uppercased first, then passed through e6.i.u0 with 8.
                target.value =
                    e6.i.u0(
                        8,
                        (value as String)
                            .uppercase(),
                    )
            }

            26 -> {
                val vibeEmojis = GroupScreenKt.vibeEmojis
                (value as r0.j_2).o(vibeEmojis.size, null, GridItemFunction(7, vibeEmojis), R0.d_2(699646206, ChoiceRowContent(vibeEmojis, target, 2), true))
                return
            }

            else -> {
                target.value = value
            }
        }
    }
}
