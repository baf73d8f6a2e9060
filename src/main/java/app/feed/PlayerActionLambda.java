/*
 * Composable callback with two shapes, fixed by the chosen constructor. The ExoPlayer constructor
 * sets kind 0, which renders CameraScreenKt.VideoPlayer with the player and the boolean. The
 * W5.c_2 constructor sets kind 1, which passes the boolean and the callback to D.r_2.g.
 */
package app.feed;

import androidx.media3.exoplayer.ExoPlayer;

import app.camera.ui.CameraScreenKt;

public final class PlayerActionLambda implements W5.e_2 {
    /** 0: video player content, otherwise: boolean toggle with callback. */
    public final int kind;
    /**
     * Holds an ExoPlayer when kind is 0 and a W5.c_2 otherwise. The cast in each branch relies on
     * this pairing.
     */
    public final Object $this_PlayerContent;
    public final boolean $captureMirrored;

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                J0.o_2 composer2 = (J0.o_2) composer;
                ((Integer) changed).getClass();
                int changed2 = J0.b_2.A(1);
                CameraScreenKt.VideoPlayer((ExoPlayer) this.$this_PlayerContent, this.$captureMirrored, composer2, changed2);
                break;
            }
            default: {
                J0.o_2 composer2 = (J0.o_2) composer;
                ((Integer) changed).getClass();
                // This branch passes 49 to J0.b_2.A, while the other branch passes 1.
                int changed2 = J0.b_2.A(49);
                D.r_2.g(this.$captureMirrored, (W5.c_2) this.$this_PlayerContent, composer2, changed2);
                break;
            }
        }
        return H5.o_2.a;
    }

    /**
     * The third argument is ignored. Any value here yields kind 0.
     */
    public PlayerActionLambda(ExoPlayer thisPlayerContent, boolean captureMirrored, int unused) {
        this.kind = 0;
        this.$this_PlayerContent = thisPlayerContent;
        this.$captureMirrored = captureMirrored;
    }

    /**
     * The third argument is ignored. Any value here yields kind 1.
     */
    public PlayerActionLambda(boolean captureMirrored, W5.c_2 thisPlayerContent, int unused) {
        this.kind = 1;
        this.$captureMirrored = captureMirrored;
        this.$this_PlayerContent = thisPlayerContent;
    }
}
