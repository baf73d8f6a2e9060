/*
 * Two-parameter suspend lambda that sets the captured ExoPlayer's playWhenReady to the captured
 * boolean and returns Unit. Both parameters are ignored, and the body never suspends.
 */
package app.feed;

import androidx.media3.exoplayer.ExoPlayer;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PlayWhenReadyLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean playWhenReady;
    public final ExoPlayer player;

    public PlayWhenReadyLambda(boolean playWhenReady, ExoPlayer player, Continuation continuation) {
        super(2, continuation);
        this.playWhenReady = playWhenReady;
        this.player = player;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Builds a fresh copy bound to completion. The value argument is not used.
        return new PlayWhenReadyLambda(this.playWhenReady, this.player, completion);
    }

    /**
     * Both branches set playWhenReady. Only the boolean differs, and it copies this.playWhenReady.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if result carries a failure, so the player is not touched in that case.
        ResultKt.throwOnFailure(result);
        if (this.playWhenReady) {
            this.player.setPlayWhenReady(true);
        } else {
            this.player.setPlayWhenReady(false);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body on a new copy right away and always returns Unit. It never returns a
        // suspension marker, because invokeSuspend finishes synchronously.
        PlayWhenReadyLambda lambda = (PlayWhenReadyLambda) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }
}
