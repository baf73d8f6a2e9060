package app.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountTree
import androidx.compose.material.icons.filled.Photo
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import app.theme.AppColors
import app.ui.party.PartyScreens

/** The home screen's tabs. */
enum class HomeTab { FEED, GROUPS, PROFILE }

/** One row of the invite sheet: an icon, a title and a line of detail. */
data class InviteStep(val icon: ImageVector, val title: String, val detail: String)

fun shareIcon(): ImageVector = Icons.Filled.Share

fun treeIcon(): ImageVector = Icons.Filled.AccountTree

fun cameraIcon(): ImageVector = PartyScreens.cameraAltIcon

fun photoIcon(): ImageVector = Icons.Filled.Photo

/**
 * A bottom sheet for the onboarding flows. With a null [onDismiss] it cannot be swiped away: the
 * sheet's own buttons close it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalSheetContent(onDismiss: (() -> Unit)?, content: @Composable ColumnScope.() -> Unit) {
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { onDismiss != null || it != SheetValue.Hidden }
    )
    ModalBottomSheet(
        onDismissRequest = { onDismiss?.invoke() },
        sheetState = sheetState,
        containerColor = AppColors.surface,
        contentColor = AppColors.textPrimary,
        content = content
    )
}
