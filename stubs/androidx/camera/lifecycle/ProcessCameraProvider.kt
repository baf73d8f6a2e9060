// Stand-in for CameraX's ProcessCameraProvider (a device, not served by any registry): binding
// records the use cases and hands back a camera object; no hardware is opened.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.camera.core.ZoomState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor() {
    private val bound = mutableListOf<UseCase>()
    private val cameras = mutableMapOf<Int, Camera>()

    fun unbindAll() {
        bound.clear()
    }

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase?): Camera {
        bound += useCases.filterNotNull()
        return DeviceCamera().also { cameras[selector.lensFacing] = it }
    }

    /** The info of the camera last bound with [selector]'s lens. */
    fun getCameraInfo(selector: CameraSelector): CameraInfo = cameras.getValue(selector.lensFacing).cameraInfo

    companion object {
        private val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(instance)
    }
}

/** A camera whose zoom runs from 1 to 10 times and starts at 1. */
private class DeviceCamera : Camera, CameraControl, CameraInfo {
    private data class Zoom(override val zoomRatio: Float) : ZoomState {
        override val minZoomRatio = 1f
        override val maxZoomRatio = 10f
    }

    private val zoom = MutableLiveData<ZoomState>(Zoom(1f))
    override val cameraControl: CameraControl get() = this
    override val cameraInfo: CameraInfo get() = this
    override val zoomState: LiveData<ZoomState> get() = zoom

    override fun setZoomRatio(ratio: Float): ListenableFuture<Void?> {
        val state = zoom.value!!
        if (ratio !in state.minZoomRatio..state.maxZoomRatio) {
            return Futures.immediateFailedFuture(IllegalArgumentException("Requested zoomRatio $ratio is not within valid range"))
        }
        zoom.value = Zoom(ratio)
        return Futures.immediateFuture(null)
    }
}
