/*
 * Serves one ExoPlayer to Compose in two roles chosen by kind. Kind 0 returns an effect result
 * that releases the player, and any other kind builds a PlayerView without controls, bound to the
 * player, from a Context.
 */
package app.feed

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

class PlayerViewFactory(val player: ExoPlayer, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?) : Any? {
        when (kind) {
            // Kind 0 ignores arg and releases the player when the effect leaves.
            0 -> return object : DisposableEffectResult { override fun dispose() = player.release() }
            else -> {
                val ctx = arg as Context
                return PlayerView(ctx).apply {
                    useController = false
                    this.player = this@PlayerViewFactory.player
                }
            }
        }
    }
}
