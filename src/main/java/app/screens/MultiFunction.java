/*
 * Bundles four small callbacks behind one Function3, each chosen by kind and acting on the single
 * target object. They are a camera zoom step on a state holding the camera, an error handler call,
 * a mutex unlock and a semaphore release. Only the first argument is read, and only by the zoom
 * and error branches.
 */
package app.screens;

import androidx.camera.core.Camera;
import androidx.camera.core.ZoomState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.Semaphore;

public final class MultiFunction implements Function3 {
    public final int kind;
    public final Object target;

    /**
     * This constructor always yields the mutex-unlock branch, and owner is ignored.
     */
    public MultiFunction(Mutex mutex, Object owner) {
        this.kind = 2;
        this.target = mutex;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (this.kind) {
            case 0: {
                State cameraState = (MutableState) this.target;
                // first must be a Float. It multiplies the current ratio before clamping, so 2.0
                // times 1.5 gives 3.0.
                float zoomChange = (Float) first;
                Camera camera = (Camera) cameraState.getValue();
                // A null camera or a null zoom state skips the zoom change.
                if (camera != null) {
                    ZoomState zoomState = camera.getCameraInfo().getZoomState().getValue();
                    if (zoomState != null) {
                        // The upper bound passed to coerceIn is the smaller of the maximum and twelve
                        // times the minimum; with a minimum of 1 and a maximum of 20 it is 12.
                        float zoomRatio = RangesKt.coerceIn(zoomState.getZoomRatio() * zoomChange, zoomState.getMinZoomRatio(), Math.min(zoomState.getMaxZoomRatio(), zoomState.getMinZoomRatio() * 12));
                        camera.getCameraControl().setZoomRatio(zoomRatio);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Function1 errorHandler = (Function1) this.target;
                // first must be a Throwable, and it is handed on unchanged.
                errorHandler.invoke((Throwable) first);
                break;
            }
            case 2: {
                Mutex mutex = (Mutex) this.target;
                // Unlocks with a null owner, so the mutex must have been locked without an owner
                // for this to succeed.
                mutex.unlock(null);
                break;
            }
            default: {
                ((Semaphore) this.target).release();
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public MultiFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
