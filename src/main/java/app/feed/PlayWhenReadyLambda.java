package app.feed;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlayWhenReadyLambda extends N5.i implements W5.e_2 {
    public final boolean $playWhenReady;
    public final ExoPlayer $player;

    /**
     * Arity 2: the coroutine scope and the continuation.
     */
    public PlayWhenReadyLambda(boolean playWhenReady, ExoPlayer player, L5.c_2 continuation) {
        super(2, continuation);
        this.$playWhenReady = playWhenReady;
        this.$player = player;
    }

    @Override
    public final L5.c_2 create(Object value, L5.c_2 completion) {
        return new PlayWhenReadyLambda(this.$playWhenReady, this.$player, completion);
    }

    /**
     * Both branches call h0 and then e0 with 1. Only the boolean given to e0 differs, and it
     * copies $playWhenReady.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        M5.a coroutineSingletons = M5.a.COROUTINE_SUSPENDED;
        E.j_2.K(result);
        if (this.$playWhenReady) {
            R2.G_2 playerKtx = (R2.G_2) this.$player;
            playerKtx.h0();
            playerKtx.e0(1, true);
        } else {
            R2.G_2 playerKtx2 = (R2.G_2) this.$player;
            playerKtx2.h0();
            playerKtx2.e0(1, false);
        }
        return H5.o_2.a;
    }

    /**
     * Runs the body at once on a fresh copy and always returns unit, never the suspended marker.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        PlayWhenReadyLambda createExpr = (PlayWhenReadyLambda) create((g6.B_2) scope, (L5.c_2) continuation);
        H5.o_2 unit = H5.o_2.a;
        createExpr.invokeSuspend(unit);
        return unit;
    }
}
