/*
 * Shows the view model's groups as a lazy list with one row each, recomposing while the
 * lifecycle-aware flow emits.
 */
package app.home

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun HomeScreen(vm: GroupViewModel) {
    val mine by vm.groups.collectAsStateWithLifecycle()
    LazyColumn {
        // Keying by id keeps each row's state tied to its group.
        items(mine, key = { it.id }) { g ->
            GroupRow(g)
        }
    }
}
