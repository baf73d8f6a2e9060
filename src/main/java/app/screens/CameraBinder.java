package app.screens;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.VideoCapture;
import androidx.camera.view.PreviewView;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.core.util.Preconditions;
import androidx.lifecycle.LifecycleOwner;

import android.content.Context;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a preview on previewView and binds it to lifecycleOwner, together with the capture use
 * case and the use-case group for the selected lens. It then stores the camera, or null, in
 * cameraState.
 */
public final class CameraBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final Context context;
    public final ResolutionSelector resolutionSelector;
    public final PreviewView previewView;
    public final LifecycleOwner lifecycleOwner;
    public final ImageCapture imageCapture;
    public final VideoCapture videoCapture;
    public final MutableState lensFacing;
    public final MutableState cameraState;

    public CameraBinder(Context context, ResolutionSelector resolutionSelector, PreviewView previewView, LifecycleOwner lifecycleOwner, ImageCapture imageCapture, VideoCapture videoCapture, MutableState lensFacing, MutableState cameraState, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.resolutionSelector = resolutionSelector;
        this.previewView = previewView;
        this.lifecycleOwner = lifecycleOwner;
        this.imageCapture = imageCapture;
        this.videoCapture = videoCapture;
        this.lensFacing = lensFacing;
        this.cameraState = cameraState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        CameraBinder cameraBinder = new CameraBinder(this.context, this.resolutionSelector, this.previewView, this.lifecycleOwner, this.imageCapture, this.videoCapture, this.lensFacing, this.cameraState, continuation);
        cameraBinder.scope = value;
        return cameraBinder;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The body never suspends, so invoke runs it directly and returns unit.
        CameraBinder cameraBinder = (CameraBinder) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        cameraBinder.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            // Errors from fetching the provider lie outside the inner try, so they propagate
            // through sneakyThrow instead of leaving cameraState null.
            ProcessCameraProvider cameraProvider = ProcessCameraProvider.getInstance(this.context).get();
            Preview preview = new Preview.Builder().setResolutionSelector(this.resolutionSelector).build();
            preview.setSurfaceProvider(this.previewView.getSurfaceProvider());
            cameraProvider.unbindAll();
            Object bound;
            try {
                // LENS_FACING_UNKNOWN (-1) fails the check below. Anything thrown in this block,
                // binding failures included, is caught rather than propagated.
                int lensFacingValue = ((Number) lensFacing.getValue()).intValue();
                Preconditions.checkArgument(lensFacingValue != CameraSelector.LENS_FACING_UNKNOWN, "The specified lens facing is invalid.");
                CameraSelector selector = new CameraSelector.Builder().requireLensFacing(lensFacingValue).build();
                bound = cameraProvider.bindToLifecycle(lifecycleOwner, selector, preview, imageCapture, videoCapture);
            } catch (Throwable th) {
                bound = ResultKt.createFailure(th);
            }
            // A failed bind is stored as null, so cameraState ends up holding either a Camera or
            // null.
            Camera camera = (Camera) (bound instanceof Result.Failure ? null : bound);
            this.cameraState.setValue(camera);
            return Unit.INSTANCE;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
