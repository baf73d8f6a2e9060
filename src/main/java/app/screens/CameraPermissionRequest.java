package app.screens;

import J0.X_2;

public final class CameraPermissionRequest extends N5.i implements W5.e_2 {
    public final d.i $permissionLauncher;
    public final X_2 $cameraGranted;

    public CameraPermissionRequest(d.i permissionLauncher, X_2 cameraGranted, L5.c_2 continuation) {
        super(2, continuation);
        this.$permissionLauncher = permissionLauncher;
        this.$cameraGranted = cameraGranted;
    }

    @Override
    public final L5.c_2 create(Object value, L5.c_2 continuation) {
        return new CameraPermissionRequest(this.$permissionLauncher, this.$cameraGranted, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CameraPermissionRequest cameraPermissionRequest = (CameraPermissionRequest) create((g6.B_2) scope, (L5.c_2) continuation);
        H5.o_2 unit = H5.o_2.a;
        // The body never suspends, so invoke runs it directly and returns unit without checking
        // for COROUTINE_SUSPENDED.
        cameraPermissionRequest.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        M5.a suspended = M5.a.COROUTINE_SUSPENDED;
        E.j_2.K(result);
        // Asks for camera and audio together, and only while cameraGranted is false; once it is
        // true, each launch does nothing.
        if (!((Boolean) this.$cameraGranted.getValue()).booleanValue()) {
            String[] permissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
            this.$permissionLauncher.a(permissions);
        }
        return H5.o_2.a;
    }
}
