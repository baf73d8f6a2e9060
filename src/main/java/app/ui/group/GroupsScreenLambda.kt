/*
 * Holds one of two pieces of Compose content in a single class, with four untyped slots filled by
 * whichever secondary constructor is used and cast back to their real types when drawn. The
 * group-list constructor stores the groups state, a click handler and the create and join
 * callbacks. The navigation constructor stores the tab state, the user and two flags for the post
 * sheet and the sign-in prompt. invoke dispatches on kind, so the slots line up with their casts
 * only when the object came from the matching constructor. The groups branch reads the list state
 * to pick a loading, empty or list view; the navigation branch writes the tab state or a flag on
 * click.
 */
package app.ui.group

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.HomeTab
import app.components.PrimaryButton
import app.theme.AppColors
import app.theme.AppFonts
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.PartyGroup

/**
 * Composable content selected by [kind]: 0 draws the groups header and list,
 * anything else draws the bottom navigation items.
 */
internal class GroupsScreenLambda private constructor(
    private val kind: Int,
    private val tabState: MutableState<*>,
    private val payload: Any?,
    private val primaryAction: Any?,
    private val secondaryAction: Any?,
) {
    /**
     * Builds the navigation variant with kind 1; the user goes into payload and the two flags into
     * primaryAction and secondaryAction, the same order NavigationItems casts them back in.
     */
    constructor(
        tabState: MutableState<HomeTab>,
        user: AppUser,
        showPostSheet: MutableState<Boolean>,
        showSignInPrompt: MutableState<Boolean>,
    ) : this(1, tabState, user, showPostSheet, showSignInPrompt)

    /**
     * Builds the groups variant with kind 0; the groups state fills tabState and the click handler
     * fills payload, matching the casts in GroupsContent, so reordering these arguments breaks
     * those casts.
     */
    constructor(
        onGroupClick: (PartyGroup) -> Unit,
        onCreate: () -> Unit,
        onJoin: () -> Unit,
        groupsState: MutableState<List<PartyGroup>?>,
    ) : this(0, groupsState, onGroupClick, onCreate, onJoin)

    /**
     * scope is used only by the navigation branch, where it must be a RowScope or the cast throws
     * ClassCastException; the groups branch ignores it, so null is accepted there.
     */
    @Composable
    fun invoke(scope: Any?) {
        when (kind) {
            0 -> GroupsContent()
            else -> NavigationItems(scope as RowScope)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun GroupsContent() {
        // Generic types are erased, so these casts check only the outer type; a wrong list element
        // type or lambda parameter type would fail later, where a value is used.
        val groupsState = tabState as MutableState<List<PartyGroup>?>
        val onGroupClick = payload as (PartyGroup) -> Unit
        val onCreate = primaryAction as () -> Unit
        val onJoin = secondaryAction as () -> Unit
        Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("Groups", color = AppColors.textPrimary, fontSize = 40.sp, fontFamily = AppFonts.display)
                // The weighted spacer takes all leftover width, pushing the add button to the
                // right end of the header row.
                Spacer(Modifier.weight(1f))
                // Menu open state is remembered in this composition, so it survives recomposition
                // but starts closed whenever the header leaves and re-enters composition.
                val menuExpanded = remember { mutableStateOf(false) }
                // The outer Box anchors the DropdownMenu to the round add button, so the menu
                // opens at the button rather than elsewhere in the row.
                Box {
                    Box(
                        modifier = Modifier
                            .size(42.dp)
                            .clip(CircleShape)
                            .background(AppColors.surfaceVariant)
                            .clickable { menuExpanded.value = true },
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(Icons.Filled.Add, contentDescription = "New group", tint = AppColors.textPrimary)
                    }
                    DropdownMenu(
                        expanded = menuExpanded.value,
                        onDismissRequest = { menuExpanded.value = false },
                    ) {
                        // Each item closes the menu before calling its callback, so the menu is
                        // already dismissed if the callback navigates away or opens another
                        // dialog.
                        DropdownMenuItem(
                            text = { Text("Create a group") },
                            onClick = {
                                menuExpanded.value = false
                                onCreate()
                            },
                        )
                        DropdownMenuItem(
                            text = { Text("Join with a code") },
                            onClick = {
                                menuExpanded.value = false
                                onJoin()
                            },
                        )
                    }
                }
            }
            // null means still loading and shows a spinner; an empty list shows the empty state
            // with the same create and join actions as the menu; any other list shows the cards.
            val groups = groupsState.value
            if (groups == null) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = AppColors.accent)
                }
            } else if (groups.isEmpty()) {
                Column(
                    modifier = Modifier.fillMaxSize().padding(40.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text("\ud83c\udf88", fontSize = 52.sp)
                    Text("No groups yet", color = AppColors.textPrimary, style = MaterialTheme.typography.titleMedium)
                    Text(
                        "Create one for tonight or join a friend's with their code.",
                        modifier = Modifier.padding(vertical = 8.dp),
                        color = AppColors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    PrimaryButton("Create a group") { onCreate() }
                    Spacer(Modifier.padding(4.dp))
                    PrimaryButton("Join with a code", secondary = true) { onJoin() }
                }
            } else {
                // The 110 dp bottom padding lets the last card scroll up past the bottom edge;
                // cards are spaced 12 dp apart and inset 16 dp on each side.
                LazyColumn(
                    contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 110.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // No key is given, so cards are tracked by position in the list; each card's
                    // click passes its own group to onGroupClick.
                    items(groups) { group ->
                        GroupCard(group = group, onClick = { onGroupClick(group) })
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun NavigationItems(scope: RowScope) {
        val tab = tabState as MutableState<HomeTab>
        val user = payload as AppUser
        val postSheet = primaryAction as MutableState<Boolean>
        val signInPrompt = secondaryAction as MutableState<Boolean>
        // One color set is shared by all four items: accent color for the selected item with an
        // accent indicator at 16% alpha, secondary text color otherwise.
        val colors = NavigationBarItemDefaults.colors(
            selectedIconColor = AppColors.accent,
            selectedTextColor = AppColors.accent,
            indicatorColor = AppColors.accent.copy(alpha = 0.16f),
            unselectedIconColor = AppColors.textSecondary,
            unselectedTextColor = AppColors.textSecondary,
            disabledIconColor = Color.Gray,
            disabledTextColor = Color.Gray,
        )
        // NavigationBarItem is an extension on RowScope, so it can be called only inside the scope
        // handed to invoke.
        with(scope) {
            // An item shows as selected only while tab.value equals its tab; clicking writes that
            // tab into the shared state, which recomposes the bar and whatever else reads it.
            NavigationBarItem(
                selected = tab.value == HomeTab.FEED,
                onClick = { tab.value = HomeTab.FEED },
                icon = { Icon(Icons.Filled.Home, contentDescription = null) },
                label = { Text("Feed") },
                colors = colors,
            )
            NavigationBarItem(
                selected = tab.value == HomeTab.GROUPS,
                onClick = { tab.value = HomeTab.GROUPS },
                icon = { Icon(Icons.Filled.Face, contentDescription = null) },
                label = { Text("Groups") },
                colors = colors,
            )
            NavigationBarItem(
                selected = tab.value == HomeTab.PROFILE,
                onClick = { tab.value = HomeTab.PROFILE },
                icon = { Icon(Icons.Filled.Person, contentDescription = null) },
                label = { Text("Profile") },
                colors = colors,
            )
            // Never shown as selected; it opens a sheet instead of switching tabs
            NavigationBarItem(
                selected = false,
                onClick = {
                    if (user.id != null) postSheet.value = true else signInPrompt.value = true
                },
                icon = { Icon(Icons.Filled.Add, contentDescription = null) },
                label = { Text("Post") },
                colors = colors,
            )
        }
    }
}
