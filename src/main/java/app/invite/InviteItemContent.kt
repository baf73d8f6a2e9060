/*
 * Lists the current user's groups in a padded lazy list, rendering each with InviteItemContent and
 * updating as the view model's flow emits.
 */
package app.invite

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
private fun MyGroupsSwitcherPanel(
    vm: GroupViewModel,
) {
    val myGroups by vm.groups.collectAsStateWithLifecycle()
    LazyColumn(Modifier.padding(12.dp)) {
        // Keys rows by group id, so ids must be unique within the list.
        items(myGroups, key = { it.id }) { group -> InviteItemContent(group) }
    }
}
