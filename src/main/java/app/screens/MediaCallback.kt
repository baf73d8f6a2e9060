/*
 * Packs several small callbacks into one function object, where index picks the behavior, f0 and
 * f1 are the captured values and p1 is the call argument. Depending on the index, it handles
 * permission results, loads picked video files, records a selection, builds feed view models,
 * paints two brushes, or routes request results. Indexes 3 and 4 return a FeedViewModel and every
 * other branch returns Unit. The casts are unchecked, so whoever creates an instance must pair
 * each index with values of the types that branch casts to.
 */
package app.screens

import android.Manifest
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.di.AppContainer
import app.feed.FeedViewModel
import app.feed.GroupFeed
import app.feed.HomeFeed
import app.result.RequestResult
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MediaCallback(
    private val index: Int,
    private val f0: Any?,
    private val f1: Any?
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (index) {
            0 -> {
                val onDenied = f0 as () -> Unit
                val cameraGrantedState = f1 as MutableState<Boolean>
                val grants = p1 as Map<String, Boolean>
                // The equality check makes a missing CAMERA entry count as denied: grants of
                // {RECORD_AUDIO: true} give false and call onDenied.
                val cameraGranted = grants[Manifest.permission.CAMERA] == true
                // The state is written before onDenied runs, so the denial handler already sees
                // false.
                cameraGrantedState.value = cameraGranted
                if (!cameraGranted) onDenied()
                Unit
            }
            1 -> {
                val scope = f0 as CoroutineScope
                val picked = f1 as MutableState<VideoMedia?>
                val file = p1 as File
                // The load runs in the launched coroutine, so invoke returns at once and picked is
                // filled in later.
                scope.launch { FileLoadCoroutine(file, picked).load() }
                Unit
            }
            2 -> {
                val items = f0 as ArrayList<*>
                val selection = f1 as MutableState<Pair<Int, ArrayList<*>>?>
                val position = p1 as Int
                // Keeps the tapped position together with the whole list, for example position 2
                // of five items.
                selection.value = Pair(position, items)
                Unit
            }
            3 -> {
                val container = f0 as AppContainer
                val groupId = f1 as String
                FeedViewModel(db = container.firestore, feed = GroupFeed(groupId = groupId))
            }
            4 -> {
                val container = f0 as AppContainer
                val groupIds = f1 as MutableState<List<String>>
                // groupIds is read once here, so later changes to that state do not reach this
                // view model.
                FeedViewModel(db = container.firestore, feed = HomeFeed(groupIds = groupIds.value))
            }
            5 -> {
                val baseBrush = f0 as Brush
                val overlayBrush = f1 as Brush
                val drawScope = p1 as DrawScope
                // The base brush fills the whole draw area first and the overlay is painted over
                // it.
                drawScope.drawRect(baseBrush)
                drawScope.drawRect(overlayBrush)
                Unit
            }
            6 -> {
                val onSuccess = f0 as ((RequestResult) -> Unit)?
                val onError = f1 as ((RequestResult) -> Unit)?
                val result = p1 as RequestResult
                // Loading and Idle are ignored, and a null callback leaves its outcome ignored
                // too.
                when (result) {
                    is RequestResult.Loading -> {}
                    is RequestResult.Success -> onSuccess?.invoke(result)
                    is RequestResult.Failure -> onError?.invoke(result)
                    is RequestResult.Idle -> {}
                }
                Unit
            }
            else -> {
                // Any index not matched above lands here.
                val handlerContext = f0 as h6.d_2
                val block = f1 as com.google.firebase.firestore.core.a
                handlerContext.c.removeCallbacks(block)
                Unit
            }
        }
    }
}
