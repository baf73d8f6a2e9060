/*
 * Composable callback that renders CameraScreenKt.VideoPlayerWithMuteToggle with a captured label,
 * enabled flag and float strength.
 */
package app.feed;

import app.camera.ui.CameraScreenKt;

public final class VideoSurfaceAction implements W5.e_2 {
    public final float strength;
    public final String label;
    public final boolean enabled;

    @Override
    public final Object invoke(Object composer, Object changed) {
        J0.o_2 composer2 = (J0.o_2) composer;
        ((Integer) changed).getClass();
        int changed2 = J0.b_2.A(1);
        CameraScreenKt.VideoPlayerWithMuteToggle(this.label, this.enabled, this.strength, composer2, changed2);
        return H5.o_2.a;
    }

    /**
     * The fourth argument is accepted but not stored.
     */
    public VideoSurfaceAction(String label, boolean enabled, float strength, int unused) {
        this.label = label;
        this.enabled = enabled;
        this.strength = strength;
    }
}
