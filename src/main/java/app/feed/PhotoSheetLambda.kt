/*
 * Holds five composable bodies behind one Function3, picked by kind. The three invoke arguments
 * are never read, so all input comes from the three captures, whose meaning depends on kind. Kind
 * 0 shows a sheet body whose selection hides the sheet and forwards the text. Kind 1 shows the
 * photo grid or its loading and empty states. Kind 2 adds two dropdown entries that close the menu
 * before acting, and kind 3 shows a full-screen photo viewer. Any other kind lists entries loaded
 * from DataRepository.
 */
package app.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.DataRepository
import app.feed.ScreenContentLambda
import app.ui.components.ProfileImage
import app.ui.lists.ItemList
import app.ui.menu.MenuItemLabels
import app.ui.sheets.sheetBody
import app.ui.theme.Accent
import app.ui.theme.TextPrimary
import app.ui.theme.TextSecondary
import com.vallazo.app.data.model.AppUser

// kind selects which of the merged lambda bodies runs
public class PhotoSheetLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val thirdCapture: Any?,
) : Function3<Any?, Any?, Any?, Unit> {

  /**
   * Kind 1 stores viewModel, onPhotoClick and photos as the first, second and third captures, in
   * that order.
   */
  public constructor(viewModel: FeedViewModel, onPhotoClick: Function1<*, *>, photos: ArrayList<*>) :
    this(1, viewModel, onPhotoClick, photos)

  /**
   * Kind 3 reorders its parameters: description becomes firstCapture, user secondCapture and
   * showPhoto thirdCapture, matching the casts in branch 3.
   */
  public constructor(showPhoto: MutableState<*>, description: String, user: MutableState<*>) :
    this(3, description, user, showPhoto)

  /**
   * This is used for kinds without a dedicated constructor. The caller must pass captures in the
   * order the matching branch casts them, and state always ends up as thirdCapture.
   */
  public constructor(firstCapture: Any?, secondCapture: Any?, state: MutableState<*>, kind: Int) :
    this(kind, firstCapture, secondCapture, state)

  public override fun invoke(first: Any?, second: Any?, third: Any?) {
    when (kind) {
      0 -> {
        val onSelect: Function1<String, Any?> = secondCapture as Function1<String, Any?>
        val text: String = firstCapture as String
        val sheetVisible: MutableState<Any?> = thirdCapture as MutableState<Any?>
        // Keyed on onSelect, one StateUpdateCallback is reused across recompositions and rebuilt
        // only when onSelect changes. Its kind 0 sets sheetVisible to false before forwarding the
        // chosen string.
        val callback = remember(onSelect) { StateUpdateCallback(onSelect, sheetVisible, 0) }
        sheetBody(text, callback)
      }
      1 -> {
        val onPhotoClick: Function1<*, *> = secondCapture as Function1<*, *>
        val photos: ArrayList<*> = thirdCapture as ArrayList<*>
        val viewModel: FeedViewModel = firstCapture as FeedViewModel
        when {
          // The loading check comes first, so a ResetStateAction state shows the spinner even when
          // photos is not empty.
          viewModel.getUiState() == ResetStateAction -> {
            Box(
              modifier = Modifier.fillMaxSize(),
              contentAlignment = Alignment.Center,
            ) {
              CircularProgressIndicator(color = Accent)
            }
          }
          photos.isEmpty() -> {
            Column(
              modifier = Modifier.fillMaxSize().padding(40.dp),
              verticalArrangement = Arrangement.Center,
              horizontalAlignment = Alignment.CenterHorizontally,
            ) {
              Text(
                text = "\ud83d\udcf7",
                fontSize = 52.sp,
              )
              Text(
                text = "No photos yet",
                color = TextPrimary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
              )
              Text(
                text = "Tap the camera to drop the first one for the crew.",
                modifier = Modifier.padding(top = 6.dp),
                color = TextSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
              )
            }
          }
          else -> {
            // Keyed on all three captures, the grid's item content is rebuilt only when one of
            // them changes.
            val content = remember(photos, viewModel, onPhotoClick) {
              ScreenContentLambda(photos, viewModel, onPhotoClick, 3)
            }
            // The grid uses three fixed columns with 2.dp gaps, and its 110.dp bottom padding lets
            // the last row scroll that far above the bottom edge.
            LazyVerticalGrid(
              columns = GridCells.Fixed(3),
              modifier = Modifier.fillMaxSize(),
              contentPadding = PaddingValues(2.dp, 4.dp, 2.dp, 110.dp),
              verticalArrangement = Arrangement.spacedBy(2.dp),
              horizontalArrangement = Arrangement.spacedBy(2.dp),
              content = content,
            )
          }
        }
      }
      2 -> {
        val onSecond: () -> Unit = secondCapture as () -> Unit
        val menuExpanded: MutableState<Boolean> = thirdCapture as MutableState<Boolean>
        val onFirst: () -> Unit = firstCapture as () -> Unit
        // Each item writes false to menuExpanded before running its action, so the menu is already
        // marked closed even if the action throws. Each onClick is remembered by its action only.
        DropdownMenuItem(
          text = MenuItemLabels.firstText,
          onClick = remember(onFirst) {
            {
              menuExpanded.value = false
              onFirst()
            }
          },
        )
        DropdownMenuItem(
          text = MenuItemLabels.secondText,
          onClick = remember(onSecond) {
            {
              menuExpanded.value = false
              onSecond()
            }
          },
        )
      }
      3 -> {
        val interactionSource = remember { MutableInteractionSource() }
        val showPhoto: MutableState<Boolean> = thirdCapture as MutableState<Boolean>
        // Remembered without keys, this dismiss lambda keeps the showPhoto state captured on first
        // composition.
        val dismiss: () -> Unit = remember { { showPhoto.value = false } }
        val description: String = firstCapture as String
        val user: MutableState<AppUser?> = secondCapture as MutableState<AppUser?>
        // A fresh interaction source with a null indication removes the press ripple, and a tap on
        // the 92% black backdrop calls dismiss.
        Box(
          modifier = Modifier.fillMaxSize()
            .background(Color.Black.copy(alpha = 0.92f), RectangleShape)
            .clickable(interactionSource = interactionSource, indication = null, onClick = dismiss),
          contentAlignment = Alignment.Center,
        ) {
          // While no user is set, user.value?.photoURL yields null and that null is passed on.
          ProfileImage(user.value?.photoURL, description, 300)
        }
      }
      else -> {
        // This is the fallback for every kind other than 0 through 3.
        val repository: DataRepository = secondCapture as DataRepository
        val id: String = firstCapture as String
        val entries: MutableState<List<Any?>> = thirdCapture as MutableState<List<Any?>>
        // The list first composes with whatever entries already holds, then recomposes when the
        // load below replaces it.
        ItemList(entries.value)
        // Keyed on Unit, the load runs once when this body enters composition and is not restarted
        // for a new id or repository. It is cancelled if the body leaves composition first.
        LaunchedEffect(Unit) {
          entries.value = repository.load(id)
        }
      }
    }
  }
}
