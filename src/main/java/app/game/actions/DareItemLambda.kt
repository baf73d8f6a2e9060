/*
 * Renders one multi-line text field for a dare entry in a shared list and writes each edit back to
 * that list at the item's index.
 */
package app.game.actions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.components.AppTextField

class DareItemLambda(
    val list: SnapshotStateList<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val value = list[index]
        // Kept across recompositions and rebuilt only when the index changes.
        val setter = remember(index) { StringListSetter(list, index) }
        AppTextField(
            value = value,
            onValueChange = setter,
            placeholder = "e.g. do your best catwalk down the hall",
            singleLine = false,
        )
    }
}
