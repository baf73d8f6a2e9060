/*
 * Shows post media in the feed pager: VideoPlayer runs a looping ExoPlayer for a video, and
 * PostImage loads an image with Coil and lets the user zoom it. Both key their state on the url,
 * so a new url gets a fresh player or a reset zoom, and both reserve a box of the given aspect
 * ratio before the media loads. The video follows the pager through the active flag. The image's
 * scale and offsets are shared by the pinch handler, the double-tap handler and the drawing layer.
 */
package app.camera.ui

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.feed.LayerStateUpdater
import app.feed.PlayWhenReadyLambda
import app.feed.PlayerViewFactory
import app.feed.SliderDragHandler
import app.theme.AppColors
import coil3.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope

/**
 * A looping video of [url], playing only while [active] (the pager's current page). A video that
 * cannot play shows "Can't use that video" instead.
 */
@Composable
fun VideoPlayer(url: String, active: Boolean, aspectRatio: Float) {
    val context = LocalContext.current
    // Keyed on url: a new url builds a new player, which loops its one item and starts loading at
    // once.
    val player = remember(url) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(url))
            repeatMode = Player.REPEAT_MODE_ONE
            prepare()
        }
    }
    val failed = remember(url) { mutableStateOf(false) }
    @Suppress("UNCHECKED_CAST")
    DisposableEffect(player, effect = PlayerViewFactory(player, 0) as DisposableEffectScope.() -> DisposableEffectResult)
    // The listener is removed when the player leaves composition or is replaced, so an old player
    // no longer writes failed.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                // Once set, the error text stays for this url; nothing here sets it back.
                failed.value = true
            }
        }
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(active, block = PlayWhenReadyLambda(active, player, null) as suspend CoroutineScope.() -> Unit)
    // The box takes its height from aspectRatio before any frame arrives, so the page does not
    // jump when the video loads.
    Box(Modifier.fillMaxWidth().aspectRatio(aspectRatio).background(AppColors.surface), contentAlignment = Alignment.Center) {
        if (failed.value) {
            Text("Can't use that video", color = AppColors.textSecondary)
        } else {
            @Suppress("UNCHECKED_CAST")
            AndroidView(factory = PlayerViewFactory(player, 1) as (Context) -> PlayerView, modifier = Modifier.fillMaxSize())
        }
    }
}

/** The image of [url]; pinch zooms (1 to 5 times) and pans, a double tap toggles 2.5 times. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PostImage(url: String, aspectRatio: Float) {
    // Zoom and offsets are keyed on url, so a new image starts at scale 1 with no offset.
    val scale = remember(url) { mutableStateOf(1f) }
    val offsetX = remember(url) { mutableStateOf(0f) }
    val offsetY = remember(url) { mutableStateOf(0f) }
    @Suppress("UNCHECKED_CAST")
    val zoom = rememberTransformableState(SliderDragHandler(scale, offsetX, offsetY) as (Float, Offset, Float) -> Unit)
    // clipToBounds cuts off the zoomed image where it grows past the frame.
    Box(Modifier.fillMaxWidth().aspectRatio(aspectRatio).clipToBounds().background(AppColors.surface)) {
        AsyncImage(
            model = url,
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
                .pointerInput(url) { detectTapGestures(onDoubleTap = LayerStateUpdater(scale, offsetX, offsetY, 1)) }
                // Panning is taken from the pager only while zoomed in, so a plain swipe turns the page.
                .transformable(zoom, canPan = { scale.value > 1f })
                .graphicsLayer(LayerStateUpdater(scale, offsetX, offsetY, 0)),
            contentScale = ContentScale.Crop
        )
    }
}
