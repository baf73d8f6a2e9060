// Stand-in for CameraX core (a device, not served by any registry): only the members the app calls.
// No camera is opened: a photo capture writes a generated JPEG to the requested file.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import androidx.lifecycle.LiveData
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.util.concurrent.Executor

/** A bound camera: its zoom is read through [cameraInfo] and set through [cameraControl]. */
interface Camera {
    val cameraControl: CameraControl
    val cameraInfo: CameraInfo
}

interface CameraControl {
    /** Fails when [ratio] lies outside the camera's range; else the zoom state takes it. */
    fun setZoomRatio(ratio: Float): ListenableFuture<Void?>
}

interface CameraInfo {
    val zoomState: LiveData<ZoomState>
}

interface ZoomState {
    val zoomRatio: Float
    val minZoomRatio: Float
    val maxZoomRatio: Float
}

/** Chooses the lens by facing. */
class CameraSelector private constructor(val lensFacing: Int) {
    class Builder {
        private var lensFacing = LENS_FACING_UNKNOWN

        fun requireLensFacing(lensFacing: Int): Builder {
            require(lensFacing != LENS_FACING_UNKNOWN) { "The specified lens facing is invalid." }
            this.lensFacing = lensFacing
            return this
        }

        fun build(): CameraSelector = CameraSelector(lensFacing)
    }

    companion object {
        const val LENS_FACING_UNKNOWN = -1
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1
    }
}

/** What a camera is bound to. */
abstract class UseCase

/** The viewfinder stream; nothing is streamed here. */
class Preview private constructor() : UseCase() {
    /** Where the preview is drawn. */
    interface SurfaceProvider

    var surfaceProvider: SurfaceProvider? = null
        private set

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
    }

    class Builder {
        fun setResolutionSelector(selector: androidx.camera.core.resolutionselector.ResolutionSelector): Builder = this

        fun build(): Preview = Preview()
    }
}

class ImageCaptureException(message: String, cause: Throwable? = null) : Exception(message, cause)

/** Still capture: writes a generated 1080x1440 JPEG and reports it saved on [Executor]. */
class ImageCapture private constructor() : UseCase() {
    class OutputFileOptions private constructor(val file: File) {
        class Builder(private val file: File) {
            fun build(): OutputFileOptions = OutputFileOptions(file)
        }
    }

    class OutputFileResults(val savedFile: File)

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)
        fun onError(exception: ImageCaptureException)
    }

    class Builder {
        fun build(): ImageCapture = ImageCapture()
    }

    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        val result = runCatching {
            val bitmap = Bitmap.createBitmap(1080, 1440, Bitmap.Config.ARGB_8888)
            val paint = Paint().apply {
                shader = LinearGradient(0f, 0f, 1080f, 1440f, 0xFF5A1650.toInt(), 0xFFFF4F8B.toInt(), Shader.TileMode.CLAMP)
            }
            Canvas(bitmap).drawRect(0f, 0f, 1080f, 1440f, paint)
            options.file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        executor.execute {
            result.exceptionOrNull()?.let { callback.onError(ImageCaptureException("Capture failed", it)) }
                ?: callback.onImageSaved(OutputFileResults(options.file))
        }
    }
}
