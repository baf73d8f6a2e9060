/*
 * When invoked, reads the value in cameraState. If that value and its a() result are both
 * non-null, it passes the fixed zoomRatio to c(); otherwise nothing happens.
 */
package app.screens;

import J0.X_2;

public final class ZoomSetter implements W5.a {
    public final float zoomRatio;
    public final X_2 cameraState;

    public ZoomSetter(float zoomRatio, X_2 cameraState) {
        this.zoomRatio = zoomRatio;
        this.cameraState = cameraState;
    }

    @Override
    public final Object invoke() {
        z.k_2 camera = (z.k_2) this.cameraState.getValue();
        if (camera != null) {
            B.A_2 control = camera.a();
            if (control != null) {
                control.c(this.zoomRatio);
            }
        }
        return H5.o_2.a;
    }
}
