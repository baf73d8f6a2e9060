/*
 * Runs a CameraX capture screen in Compose: it asks for permissions, binds preview, photo and
 * video use cases to the chosen lens, and turns the shutter into a still capture or the start or
 * stop of a clip. All state lives in remembered values. The permission flag gates binding,
 * lensFacing keys the bind effect, mode picks the shutter branch, and busy, locked and isRecording
 * are shared by the shutter, its callbacks and the controls. A photo raises the flags through
 * setCaptureFlags before it starts and lowers them when its result or error arrives; a recording
 * passes the flags to CameraStateConsumer.
 */
package app.camera.ui

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Collections
import androidx.compose.material.icons.filled.Cameraswitch
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.screens.CameraBinder
import app.screens.CameraMode
import app.screens.CameraPermissionRequest
import app.screens.CameraStateConsumer
import app.screens.MultiFunction
import app.screens.Photo
import app.screens.ShareMedia
import app.theme.AppColors
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.UUID

/**
 * The camera: a preview, the lens switch, Photo / Video and the shutter. A photo is handed to
 * [onPhoto], a finished clip file to [onVideo]; the gallery button calls [onPickFromGallery].
 * Asks for CAMERA and RECORD_AUDIO first; a denied camera closes the screen.
 */
@Composable
fun CameraScreen(
    onPhoto: (ShareMedia) -> Unit,
    onVideo: (File) -> Unit,
    onPickFromGallery: () -> Unit,
    onClose: () -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Seeded from the current grant, so an already allowed camera binds on the first composition;
    // the launcher result overwrites it later.
    val cameraGranted = remember { mutableStateOf(granted(context, Manifest.permission.CAMERA)) }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
        // Only CAMERA decides the outcome. A missing entry counts as denied.
        cameraGranted.value = grants[Manifest.permission.CAMERA] == true
        if (!cameraGranted.value) onClose()
    }
    // Keyed on Unit, so the request runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit, block = CameraPermissionRequest(permissionLauncher, cameraGranted, null) as suspend CoroutineScope.() -> Unit)

    val previewView = remember { PreviewView(context) }
    // The use cases are remembered so every recomposition and every rebind hands the binder the
    // same objects, and the shutter works on the instances that are bound.
    val imageCapture = remember { ImageCapture.Builder().build() }
    val videoCapture = remember { VideoCapture.withOutput(Recorder.Builder().build()) }
    // Asks for a 4:3 output and lets CameraX pick another ratio when the device offers none.
    val resolution = remember {
        ResolutionSelector.Builder().setAspectRatioStrategy(AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY).build()
    }
    val lensFacing = remember { mutableStateOf(CameraSelector.LENS_FACING_BACK) }
    val camera = remember { mutableStateOf<Camera?>(null) }
    val mode = remember { mutableStateOf(CameraMode.PHOTO) }
    val busy = remember { mutableStateOf(false) }
    val locked = remember { mutableStateOf(false) }
    val isRecording = remember { mutableStateOf(false) }
    val activeRecording = remember { mutableStateOf<Recording?>(null) }
    // Bound again whenever the lens changes, once the camera is allowed.
    if (cameraGranted.value) {
        // A grant that arrives later from the launcher composes this effect and starts the first
        // bind.
        LaunchedEffect(
            lensFacing.value,
            block = CameraBinder(context, resolution, previewView, lifecycleOwner, imageCapture, videoCapture, lensFacing, camera, null)
                as suspend CoroutineScope.() -> Unit
        )
    }

    // One button with three outcomes: in Photo mode it takes a picture, in Video mode it stops a
    // running clip or else starts a new one.
    val onShutter: () -> Unit = {
        val executor = ContextCompat.getMainExecutor(context)
        if (mode.value == CameraMode.PHOTO) {
            // A random UUID gives each capture its own file in the cache dir, so a new capture
            // does not reuse an earlier file.
            val file = File(context.cacheDir, "frends-cam-${UUID.randomUUID()}.jpg")
            // Flags go up before takePicture, so a second tap and the close, lens, mode and
            // gallery controls are blocked until a callback below lowers them.
            setCaptureFlags(busy, locked, true)
            imageCapture.takePicture(
                ImageCapture.OutputFileOptions.Builder(file).build(),
                executor,
                object : ImageCapture.OnImageSavedCallback {
                    // Callbacks run on the main executor, so the Compose state writes here happen
                    // on the main thread.
                    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                        setCaptureFlags(busy, locked, false)
                        // The saved JPEG is decoded into a bitmap; if decodeStream returns null,
                        // onPhoto is not called and the screen only unlocks.
                        file.inputStream().use { BitmapFactory.decodeStream(it) }?.let { onPhoto(Photo(it)) }
                    }

                    // A failed capture only unlocks the controls; no message is shown.
                    override fun onError(exception: ImageCaptureException) {
                        setCaptureFlags(busy, locked, false)
                    }
                }
            )
        } else if (isRecording.value) {
            // No flag changes here; the flags were given to CameraStateConsumer when the clip
            // started.
            activeRecording.value?.stop()
        } else {
            // Clips stop on their own at 15 s; CameraStateConsumer hands the file on.
            val file = File(context.cacheDir, "frends-cam-${UUID.randomUUID()}.mp4")
            val pending = videoCapture.output.prepareRecording(
                context, FileOutputOptions.Builder(file).setDurationLimitMillis(15_000L).build()
            )
            // The microphone permission is checked at each start, so a clip is recorded without
            // sound when RECORD_AUDIO is not granted.
            val withAudio = if (granted(context, Manifest.permission.RECORD_AUDIO)) pending.withAudioEnabled() else pending
            setCaptureFlags(busy, locked, true)
            // Set before start so the shutter turns the error colour and the next tap takes the
            // stop branch.
            isRecording.value = true
            activeRecording.value = withAudio.start(
                executor, CameraStateConsumer(onVideo, file, busy, locked, isRecording, activeRecording)
            )
        }
    }

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // A pinch zooms the bound camera.
        @Suppress("UNCHECKED_CAST")
        val zoom = rememberTransformableState(MultiFunction(camera, 0) as (Float, Offset, Float) -> Unit)
        // The factory returns the remembered previewView, the same view given to CameraBinder, so
        // the bound preview shows here.
        AndroidView(factory = { previewView }, modifier = Modifier.fillMaxSize().transformable(zoom))
        Row(
            Modifier.fillMaxWidth().systemBarsPadding().padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            IconButton(onClick = onClose, enabled = !locked.value) {
                Icon(Icons.Filled.Close, contentDescription = "Close", tint = Color.White)
            }
            // Flips between back and front; the new value is the key of the bind effect above.
            IconButton(
                onClick = { lensFacing.value = if (lensFacing.value == CameraSelector.LENS_FACING_BACK) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK },
                enabled = !locked.value,
            ) {
                Icon(Icons.Filled.Cameraswitch, contentDescription = "Switch camera", tint = Color.White)
            }
        }
        Column(
            Modifier.align(Alignment.BottomCenter).fillMaxWidth().systemBarsPadding().padding(bottom = 28.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(20.dp), modifier = Modifier.padding(bottom = 18.dp)) {
                // Labels follow the entries in declaration order; every mode other than PHOTO is
                // labelled Video.
                for (m in CameraMode.entries) {
                    Text(
                        if (m == CameraMode.PHOTO) "Photo" else "Video",
                        color = if (mode.value == m) AppColors.accent else Color.White,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.clickable(enabled = !locked.value) { mode.value = m },
                    )
                }
            }
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 36.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onPickFromGallery, enabled = !locked.value) {
                    Icon(Icons.Filled.Collections, contentDescription = "Gallery", tint = Color.White)
                }
                // A 76 dp ring with 8 dp padding leaves a 60 dp inner disc, white when idle and
                // the error colour while recording. It stays tappable while recording even though
                // busy is then true, so the same button can stop the clip.
                Box(
                    Modifier
                        .size(76.dp)
                        .border(4.dp, Color.White, CircleShape)
                        .padding(8.dp)
                        .clip(CircleShape)
                        .background(if (isRecording.value) AppColors.error else Color.White)
                        .clickable(enabled = !busy.value || isRecording.value, onClick = onShutter)
                        .semantics { contentDescription = "Shutter" },
                )
                // An empty box on the right balances the gallery button, so SpaceBetween keeps the
                // shutter centred.
                Box(Modifier.size(48.dp))
            }
        }
    }
}

/**
 * Sets the capture flags together: [busy] disables the shutter while a capture is saved,
 * [locked] locks close, lens, mode and gallery.
 */
fun setCaptureFlags(busy: MutableState<Boolean>, locked: MutableState<Boolean>, active: Boolean) {
    busy.value = active
    locked.value = active
}

/**
 * Checked at call time, so a grant made after the screen opened is seen.
 */
private fun granted(context: android.content.Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
