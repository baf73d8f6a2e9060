/*
 * Runs as a coroutine body that asks for camera and microphone access only while cameraGranted
 * holds false. invoke builds a fresh copy through create with the same launcher and state, runs
 * invokeSuspend on it with Unit, and returns Unit. Both permission names go into one array, so a
 * single launch covers both.
 */
package app.screens;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CameraPermissionRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ManagedActivityResultLauncher permissionLauncher;
    public final MutableState cameraGranted;

    public CameraPermissionRequest(ManagedActivityResultLauncher permissionLauncher, MutableState cameraGranted, Continuation continuation) {
        super(2, continuation);
        this.permissionLauncher = permissionLauncher;
        this.cameraGranted = cameraGranted;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope passed as value is not kept, since the body never reads it.
        return new CameraPermissionRequest(this.permissionLauncher, this.cameraGranted, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CameraPermissionRequest cameraPermissionRequest = (CameraPermissionRequest) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        cameraPermissionRequest.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // cameraGranted must hold a Boolean. When it is true, nothing is launched.
        if (!((Boolean) this.cameraGranted.getValue()).booleanValue()) {
            String[] permissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
            this.permissionLauncher.launch(permissions);
        }
        return Unit.INSTANCE;
    }
}
