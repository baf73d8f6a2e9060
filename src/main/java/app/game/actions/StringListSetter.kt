/*
 * Writes each received string into a snapshot list at a fixed index.
 */
package app.game.actions

import androidx.compose.runtime.snapshots.SnapshotStateList

class StringListSetter(
    val list: SnapshotStateList<String>,
    val index: Int,
) : (String) -> Unit {
    override fun invoke(value: String) {
        list[index] = value
    }
}
