/*
 * Draws one cell of a choice grid for drinks, game types or plain strings, picking the kind from
 * `branch`. Each call casts `items[index]` to that kind and compares it with the shared
 * `selection` state to decide the highlight. It then builds a remembered click handler that holds
 * the item and the same `selection` holder. When `selection` changes, the cells that read it
 * recompose and their highlights move.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vallazo.app.data.model.Drink
import com.vallazo.app.data.model.GameType
import app.feed.MultiActionRunnable
import app.theme.AppColors
import app.ui.party.GameTypeChoice

/**
 * `items` must hold only the type that `branch` expects, or the cast in `invoke` throws
 * ClassCastException. `index` must be within `items`, or the lookup throws
 * IndexOutOfBoundsException.
 */
internal class ChoiceRowContent(
    private val items: List<Any>,
    private val selection: MutableState<Any?>,
    private val branch: Int, // 0 = drinks, 1 = game types, otherwise strings
) {
    @Composable
    operator fun invoke(scope: Any, index: Int) {
        when (branch) {
            0 -> { // Drinks
                val drink = items[index] as Drink
                // This uses plain equality, so a null or non-Drink selection leaves every drink
                // unhighlighted.
                val isSelected = drink == selection.value
                val bg = if (isSelected) AppColors.accent.copy(alpha = 0.5f) else AppColors.background
                // The key includes `isSelected`, so a new DrinkSetter carrying the current flag is
                // built each time this cell gains or loses the selection.
                val onClick = remember(isSelected, drink.ordinal) { DrinkSetter(isSelected, drink, selection) }

                // The modifiers are clipped first, so the background and the click ripple both
                // take the rounded shape. Padding comes last, so it sits inside the clickable
                // area.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .clip(RoundedCornerShape(14.dp))
                        .background(bg)
                        .clickable(onClick = onClick)
                        .padding(vertical = 12.dp),
                ) {
                    Text(
                        text = drink.emoji,
                        fontSize = 24.sp,
                    )
                    Text(
                        text = drink.label,
                        color = if (isSelected) Color.White else AppColors.textMuted,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
            1 -> { // Game types
                val type = items[index] as GameType
                val isSelected = type == selection.value
                // This is keyed only on the ordinal, so the same handler is reused while this
                // cell's selection flag changes.
                val onClick = remember(type.ordinal) { MultiActionRunnable(2, type, selection) }
                GameTypeChoice(type, isSelected) { onClick() }
            }
            else -> { // Strings
                val item = items[index] as String
                val isSelected = item == selection.value
                val bg = if (isSelected) AppColors.accent.copy(alpha = 0.4f) else AppColors.background
                // This is keyed on the string itself, so a different string at this position gets
                // a new handler.
                val onClick = remember(item) { MultiActionRunnable(3, item, selection) }

                // `padding` is applied before `size`, so the 4dp margin lies outside the 48dp
                // square and outside the click area.
                Box(
                    modifier = Modifier
                        .padding(4.dp)
                        .size(48.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(bg)
                        .clickable { onClick() },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = item,
                        fontSize = 24.sp,
                    )
                }
            }
        }
    }
}
