/*
 * Reads video media from a file off the main thread and publishes it into a Compose state holder.
 */
package app.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class FileLoadCoroutine(
    val state: File,
    val scope: MutableState<VideoMedia?>,
) {
    suspend fun load() {
        // The read runs on the IO dispatcher, and the caller resumes after it returns.
        val media = withContext(Dispatchers.IO) { readVideoMedia(state) }
        // A null result leaves the earlier value in place.
        if (media != null) scope.value = media
    }
}
