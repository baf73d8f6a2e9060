/*
 * Groups small platform helpers in one object: logging, packed duration values, lenient string
 * formatting, key-event mapping, input-method surrounding text and stream copying. It also holds
 * Compose screens for composing posts, joining groups, editing a profile, reacting to posts and
 * sharing game results. Each screen takes its services from TniteApp.container and keeps its UI
 * state in remembered MutableState holders. Service calls run on a scope from
 * rememberCoroutineScope, and their results or exception messages are written back into that
 * state. PostComposer shows the camera until a photo or video is chosen, then swaps to PostEditor;
 * clearing the media returns to the camera.
 */
package app.ui.party

import android.content.Context
import android.graphics.Typeface
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddReaction
import androidx.compose.material.icons.filled.ChatBubbleOutline
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.isSecondaryPressed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.credentials.exceptions.NoCredentialException
import app.emoji.EmojiData
import coil3.Image
import coil3.compose.asPainter
import com.vallazo.app.TniteApp
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Drink
import com.vallazo.app.data.model.GameSession
import com.vallazo.app.data.model.GameType
import com.vallazo.app.data.model.PartyGroup
import com.vallazo.app.data.model.Post
import com.vallazo.app.data.model.Reaction
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseAuthWeakPasswordException
import app.components.PrimaryButton
import app.components.AppTextField
import app.components.surfaceCard
import app.di.AppContainer
import app.feed.Chip
import app.feed.PostDialogContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.screens.ShareMedia
import app.screens.Video
import app.camera.ui.CameraScreen
import app.theme.AppColors
import app.theme.ScreenFrame
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.ceil
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * Holds no state of its own; the camera icon getter caches its result in the top-level cameraIcon
 * variable below.
 */
object PartyScreens {

    /** Logs a formatted debug message under the "TRuntime." tag prefix when debug logging is enabled. */
    fun logDebug(tag: String, format: String, arg: Any?) {
        // isLoggable is checked first, so String.format runs only when debug output for this tag
        // is enabled. For example, logDebug("Net", "took %d ms", 12) logs "took 12 ms" under
        // "TRuntime.Net" only when that tag is enabled at DEBUG.
        val fullTag = "TRuntime.$tag"
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(format, arg))
        }
    }

    /** Packs a millisecond count into a raw duration value; the low bit marks a millisecond value. */
    fun millisDuration(millis: Long): Long = (millis shl 1) + 1L

    /**
     * Logs [message] with the stack trace of [e] at ERROR level under the same prefixed tag as
     * logDebug, and only when isLoggable reports that level enabled for the full tag.
     */
    fun logError(e: Exception, tag: String, message: String) {
        val fullTag = "TRuntime.$tag"
        if (Log.isLoggable(fullTag, Log.ERROR)) {
            Log.e(fullTag, message, e)
        }
    }

    /** Maps a font weight and style to the matching [Typeface] style constant. */
    fun typefaceStyle(fontWeight: FontWeight, fontStyle: FontStyle): Int {
        // Any weight from W600 up counts as bold, so SemiBold, Bold and Black map to a bold style
        // while Medium (W500) stays normal; W600 with Italic returns BOLD_ITALIC.
        val isBold = fontWeight >= FontWeight.W600
        val isItalic = fontStyle == FontStyle.Italic
        // The combined case must be tested first, otherwise the bold branch would return BOLD and
        // drop the italic.
        if (isItalic && isBold) {
            return Typeface.BOLD_ITALIC
        }
        if (isBold) {
            return Typeface.BOLD
        }
        if (isItalic) {
            return Typeface.ITALIC
        }
        return Typeface.NORMAL
    }

    /**
     * Built on first access from two filled paths on a 24 by 24 viewport, then stored in the
     * top-level cameraIcon so later reads return the same instance without rebuilding it.
     */
    val cameraAltIcon: ImageVector
        get() {
            cameraIcon?.let { return it }
            return ImageVector.Builder(
                name = "Filled.CameraAlt",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
                autoMirror = false
            ).apply {
                // A filled circle of radius 3.2 centred at (12, 12), drawn as two half arcs from
                // its left edge to its right edge and back.
                path(fill = SolidColor(Color.Black)) {
                    moveTo(12f, 12f)
                    moveToRelative(-3.2f, 0f)
                    arcToRelative(3.2f, 3.2f, 0f, true, true, 6.4f, 0f)
                    arcToRelative(3.2f, 3.2f, 0f, true, true, -6.4f, 0f)
                }
                // Outline of the camera body with its raised top between x 9 and x 15, followed by
                // a second closed subpath that traces a radius-5 circle around the same centre.
                path(fill = SolidColor(Color.Black)) {
                    moveTo(9f, 2f)
                    lineTo(7.17f, 4f)
                    lineTo(4f, 4f)
                    curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
                    verticalLineToRelative(12f)
                    curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                    horizontalLineToRelative(16f)
                    curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                    lineTo(22f, 6f)
                    curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f)
                    horizontalLineToRelative(-3.17f)
                    lineTo(15f, 2f)
                    lineTo(9f, 2f)
                    close()
                    moveTo(12f, 17f)
                    curveToRelative(-2.76f, 0f, -5f, -2.24f, -5f, -5f)
                    reflectiveCurveToRelative(2.24f, -5f, 5f, -5f)
                    reflectiveCurveToRelative(5f, 2.24f, 5f, 5f)
                    reflectiveCurveToRelative(-2.24f, 5f, -5f, 5f)
                    close()
                }
            }.build().also { cameraIcon = it }
        }

    /**
     * Wraps the Android key code in a Compose Key without translation, so the two codes match one
     * to one.
     */
    fun eventKey(event: KeyEvent): Key = Key(event.keyCode)

    /**
     * Only ACTION_DOWN and ACTION_UP have Compose counterparts; every other action value, such as
     * ACTION_MULTIPLE, becomes KeyEventType.Unknown.
     */
    fun eventType(event: KeyEvent): KeyEventType = when (event.action) {
        KeyEvent.ACTION_DOWN -> KeyEventType.KeyDown
        KeyEvent.ACTION_UP -> KeyEventType.KeyUp
        else -> KeyEventType.Unknown
    }

    /** The five-bit segment of [index] at [shift]. */
    fun indexSegment(index: Int, shift: Int): Int = index shr shift and 0x1f

    /**
     * Returns true for null and for "", and false for every other string, including one made only
     * of spaces.
     */
    fun isNullOrEmpty(s: String?): Boolean = s == null || s.isEmpty()

    /**
     * The returned iterator runs [block] lazily: the block resumes only when the caller asks for
     * the next element, and it suspends again at each yield.
     */
    fun <T> sequenceIterator(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> = iterator(block)

    /**
     * Replaces each "%s" in [template] with the next argument; leftover arguments are appended in
     * square brackets. An argument whose toString() throws is shown by class and identity hash.
     */
    fun lenientFormat(template: String?, vararg args: Any?): String {
        // Kotlin's toString on a null template gives "null", so a null template is formatted as
        // that literal text.
        val format = template.toString()
        // The vararg array is reused as scratch storage, and each slot is replaced by its string
        // form before any placeholder is filled.
        @Suppress("UNCHECKED_CAST")
        val values = args as Array<Any?>
        for (i in values.indices) {
            val arg = values[i]
            // Every argument is converted up front, so a throwing toString is caught once and
            // replaced by a marker naming the class, the identity hash and the exception class.
            values[i] = if (arg == null) {
                "null"
            } else {
                try {
                    arg.toString()
                } catch (e: Exception) {
                    // The fallback name has the same form as Object.toString, class name plus "@"
                    // plus the hexadecimal identity hash, and it avoids calling the failing method
                    // again.
                    val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                    Logger.getLogger("com.google.common.base.Strings")
                        .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                    "<" + objectToString + " threw " + e.javaClass.name + ">"
                }
            }
        }
        // The capacity guesses 16 characters per argument plus the template length; the builder
        // grows if that is too small.
        val builder = StringBuilder(values.size * 16 + format.length)
        var index = 0
        var templateStart = 0
        // Fills placeholders left to right until the arguments run out or no further "%s" is
        // found. For example, template "a %s b %s" with the single argument 1 gives "a 1 b %s".
        while (index < values.size) {
            val placeholderStart = format.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(format, templateStart, placeholderStart)
            builder.append(values[index])
            // Skips the two characters of "%s" so the next search starts right after the filled
            // placeholder.
            templateStart = placeholderStart + 2
            index++
        }
        // Copies the rest of the template after the last filled placeholder, including any
        // unfilled "%s" as literal text.
        builder.append(format, templateStart, format.length)
        // Example: lenientFormat("x=%s", 1, 2, 3) fills one placeholder and leaves index at 1,
        // giving "x=1 [2, 3]".
        if (index < values.size) {
            builder.append(" [")
            builder.append(values[index])
            for (i in index + 1 until values.size) {
                builder.append(", ")
                builder.append(values[i])
            }
            builder.append(']')
        }
        return builder.toString()
    }

    /** Alternates the characters of [first] and [second]; [first] may be at most one character longer. */
    fun interleave(first: String, second: String): String {
        // The length difference must be 0 or 1; any other value throws before anything is built.
        val difference = first.length - second.length
        if (difference < 0 || difference > 1) {
            throw IllegalArgumentException("Invalid input received")
        }
        val builder = StringBuilder(first.length + second.length)
        // Each character of [first] is followed by the one at the same index of [second] while one
        // exists. So interleave("ace", "bd") gives "abcde", and equal lengths end with a character
        // of [second].
        for (i in first.indices) {
            builder.append(first[i])
            if (second.length > i) {
                builder.append(second[i])
            }
        }
        return builder.toString()
    }

    /**
     * Adds the integer offset component by component; Offset(1.5f, 2f) + IntOffset(3, -1) is
     * Offset(4.5f, 1f).
     */
    operator fun Offset.plus(offset: IntOffset): Offset = Offset(x + offset.x, y + offset.y)

    /**
     * Starts at scroll position 0 and is saved with ScrollState.Saver, so the position is restored
     * after configuration changes.
     */
    @Composable
    fun rememberScrollPosition(): ScrollState = rememberSaveable(saver = ScrollState.Saver) { ScrollState(0) }

    /**
     * Math.round on a float breaks ties toward positive infinity, so Offset(1.5f, -1.5f) becomes
     * IntOffset(2, -1).
     */
    fun Offset.rounded(): IntOffset = IntOffset(Math.round(x), Math.round(y))

    /**
     * One ScrollState drives whichever axis is requested, so callers choose the direction without
     * switching modifiers.
     */
    fun Modifier.scrolling(state: ScrollState, isVertical: Boolean): Modifier =
        if (isVertical) verticalScroll(state) else horizontalScroll(state)

    /**
     * Stores the text around the selection in [info]. Below API 30 long texts are cut to at most
     * 2048 characters around the selection, and password fields get no text.
     */
    fun setInitialSurroundingText(info: EditorInfo, sequence: CharSequence) {
        // From API 30 the platform method does the work and the compat path below is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            info.setInitialSurroundingText(sequence)
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            info.setInitialSurroundingText(sequence)
            return
        }
        // start and end are ordered, so a selection whose anchor lies after its caret is handled
        // like a forward one.
        val start = if (info.initialSelStart > info.initialSelEnd) info.initialSelEnd else info.initialSelStart
        val end = if (info.initialSelStart <= info.initialSelEnd) info.initialSelEnd else info.initialSelStart
        val length = sequence.length
        // A selection that falls outside the text stores no text, with a head and end of 0.
        if (start < 0 || end > length) {
            putSurroundingText(info, null, 0, 0)
            return
        }
        // The low twelve bits of inputType hold the class and the variation; fields with any of
        // the three listed values get no text.
        val variation = info.inputType and 0xfff
        if (variation == 129 || variation == 225 || variation == 18) {
            putSurroundingText(info, null, 0, 0)
            return
        }
        // At or below the limit, the whole sequence is stored with the original selection bounds.
        if (length <= 2048) {
            putSurroundingText(info, sequence, start, end)
            return
        }
        // A selection longer than 1024 characters is left out of the kept text, which leaves the
        // whole 2048-character budget to the text before and after it.
        val selectionLength = end - start
        val keptSelection = if (selectionLength > 1024) 0 else selectionLength
        val remaining = sequence.length - end
        val budget = 2048 - keptSelection
        // At most 80 percent of the budget goes before the selection. Example: length 3000 with a
        // caret at 1000 gives budget 2048, afterLength min(2000, 2048 - 1000) = 1048 and
        // beforeLength min(1000, 1000) = 1000, so characters 0 to 2047 are kept.
        var afterLength = minOf(remaining, budget - minOf(start, (budget * 0.8).toInt()))
        var beforeLength = minOf(start, budget - afterLength)
        var from = start - beforeLength
        // The window must not start on the second half of a surrogate pair or end on the first
        // half, so in those cases the edge is pulled inward by one character.
        if (Character.isLowSurrogate(sequence[from])) {
            from++
            beforeLength--
        }
        if (Character.isHighSurrogate(sequence[end + afterLength - 1])) {
            afterLength--
        }
        // Position of the selection end inside the kept text; it equals beforeLength when the
        // selection was left out.
        val selectionHead = beforeLength + keptSelection
        val total = selectionHead + afterLength
        // When the selection was left out, the text before and the text after it are joined
        // directly. Otherwise one contiguous slice starting at [from] covers the text before, the
        // selection and the text after.
        val text = if (keptSelection != selectionLength) {
            TextUtils.concat(sequence.subSequence(from, from + beforeLength), sequence.subSequence(end, afterLength + end))
        } else {
            sequence.subSequence(from, total + from)
        }
        // The selection start is stored as beforeLength, so in the caret example above both head
        // and end are 1000.
        putSurroundingText(info, text, beforeLength, selectionHead)
    }

    /**
     * From API 35 the platform flag is set as well. The value is always written into extras under
     * the compat key too, and the bundle is created first if the EditorInfo has none.
     */
    fun setStylusHandwritingEnabled(info: EditorInfo, enabled: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            info.setStylusHandwritingEnabled(enabled)
        }
        if (info.extras == null) {
            info.extras = Bundle()
        }
        info.extras.putBoolean("androidx.core.view.inputmethod.EditorInfoCompat.STYLUS_HANDWRITING_ENABLED", enabled)
    }

    /**
     * Writes the surrounding text and its selection bounds into extras under the compat keys,
     * creating the bundle if it is absent. The text is stored as a new SpannableStringBuilder
     * built from [text], and a null text is stored as null.
     */
    fun putSurroundingText(info: EditorInfo, text: CharSequence?, selectionHead: Int, selectionEnd: Int) {
        if (info.extras == null) {
            info.extras = Bundle()
        }
        val copy = if (text != null) SpannableStringBuilder(text) else null
        info.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", copy)
        info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead)
        info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd)
    }

    /** Raw duration value: nanoseconds while they fit, otherwise clamped milliseconds. */
    fun durationOf(value: Long, unit: DurationUnit): Long {
        // The range check is done in the caller's unit against the bound converted into that unit.
        // Values inside it become nanoseconds shifted left one bit, leaving the low bit 0; for
        // example, 3 seconds gives 3 000 000 000 shl 1 = 6 000 000 000.
        val maxInUnit = unit.toTimeUnit().convert(4611686018426999999L, TimeUnit.NANOSECONDS)
        if (-maxInUnit <= value && value <= maxInUnit) {
            return TimeUnit.NANOSECONDS.convert(value, unit.toTimeUnit()) shl 1
        }
        // Values out of range are stored as milliseconds, clamped to the limits shown and packed
        // by millisDuration with the low bit set; 5 ms, for instance, packs as 11.
        return millisDuration(
            TimeUnit.MILLISECONDS.convert(value, unit.toTimeUnit())
                .coerceIn(-4611686018427387903L, 4611686018427387903L)
        )
    }

    /** Formats [value] rounded to one decimal place. */
    fun formatOneDecimal(value: Float): String {
        // NaN and the infinities are returned as text before scaling, since the Int conversion
        // below cannot represent them.
        if (value.isNaN()) {
            return "NaN"
        }
        if (value.isInfinite()) {
            return if (value < 0f) "-Infinity" else "Infinity"
        }
        // digits evaluates to 1, so factor is 10 and the value is kept to tenths.
        val digits = maxOf(1, 0)
        val factor = Math.pow(10.0, digits.toDouble()).toFloat()
        val scaled = value * factor
        // Example: 3.46f scales to about 34.6 and whole is 34. The fraction 0.6 is at least 0.5,
        // so the result is 35 / 10 = 3.5 and "3.5" is returned.
        val whole = scaled.toInt()
        val rounded = (if (scaled - whole >= 0.5f) whole + 1 else whole) / factor
        if (digits > 0) {
            return rounded.toString()
        }
        return rounded.toInt().toString()
    }

    /** Reads a preview frame and the duration in seconds of a recorded video; null when that fails. */
    fun loadVideo(file: File): Video? = runCatching {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(file.path)
            // getFrameAtTime takes microseconds, so this asks for a frame near 0.1 seconds. If
            // none comes back, the return leaves loadVideo with null through the inline
            // runCatching, and finally still releases the retriever.
            val frame = retriever.getFrameAtTime(100_000L) ?: return null
            val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // The duration metadata is a string of milliseconds: "2500" becomes 2.5 seconds, and a
            // missing or unparsable value becomes 0.0 instead of failing.
            val seconds = durationMs?.toDoubleOrNull()?.div(1000.0) ?: 0.0
            Video(file, frame, seconds)
        } finally {
            // Runs whether reading succeeded, returned early or threw; any exception then becomes
            // null through getOrNull.
            retriever.release()
        }
    }.getOrNull()

    /**
     * Sign-in and sign-up screen. Every field is kept with rememberSaveable, so the typed email,
     * password and name, the mode flag, the error text and the loading flag survive recreation;
     * AppScaffoldContent receives the holders themselves.
     */
    @Composable
    fun AppScaffold() {
        val container = TniteApp.container
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val isSignUp = rememberSaveable { mutableStateOf(false) }
        val email = rememberSaveable { mutableStateOf("") }
        val password = rememberSaveable { mutableStateOf("") }
        val name = rememberSaveable { mutableStateOf("") }
        val error = rememberSaveable { mutableStateOf<String?>(null) }
        val loading = rememberSaveable { mutableStateOf(false) }
        ScreenFrame {
            AppScaffoldContent(name, email, password, error, scope, loading, isSignUp, container, context)
        }
    }

    /** Captures or picks a photo or video, then hands it to [PostEditor]. */
    @Composable
    fun PostComposer(onPosted: () -> Unit, onClose: () -> Unit) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // media selects the branch: null shows the camera, any value shows the editor, and setting
        // it back to null from the editor returns to the camera.
        var media by remember { mutableStateOf<ShareMedia?>(null) }
        var error by remember { mutableStateOf<String?>(null) }
        // Gallery picks are imported on a coroutine. A cancelled pick gives a null uri and changes
        // nothing, and a failed import shows its message in the dialog below.
        val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                scope.launch {
                    try {
                        media = importMedia(context, uri)
                    } catch (e: Exception) {
                        error = e.message
                    }
                }
            }
        }

        // Copied into a local so the null check smart-casts it, which a delegated var does not
        // allow.
        val current = media
        if (current == null) {
            // A recorded video file is read on the IO dispatcher; if loadVideo returns null, media
            // stays null and the camera remains.
            CameraScreen(
                onPhoto = { media = it },
                onVideo = { file -> scope.launch { media = withContext(Dispatchers.IO) { loadVideo(file) } } },
                onPickFromGallery = {
                    galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
                },
                onClose = onClose
            )
            // The error dialog is composed only in the camera branch; both OK and dismissing it
            // clear the message.
            error?.let { message ->
                AlertDialog(
                    onDismissRequest = { error = null },
                    confirmButton = { TextButton(onClick = { error = null }) { Text("OK") } },
                    title = { Text("Error") },
                    text = { Text(message) }
                )
            }
        } else {
            // Both the editor's back handler and its retake action call onRetake, which clears
            // media.
            PostEditor(current, onRetake = { media = null }, onPosted = onPosted, onClose = onClose)
        }
    }

    /** A chip with the comment count of [post]; tapping it calls [onOpen]. */
    @Composable
    fun CommentsButton(post: Post, onOpen: () -> Unit, modifier: Modifier = Modifier) {
        val container = TniteApp.container
        // The comment flow is remembered per post id, so recomposition does not open a new query;
        // a post without an id gets a flow of one empty list.
        val comments by remember(post.id) {
            val id = post.id
            if (id != null) container.posts.comments(id, 100) else flowOf(emptyList())
        }.collectAsState(emptyList())
        Row(
            modifier = modifier.clip(CircleShape).background(AppColors.surfaceVariant).clickable { onOpen() }
                .padding(horizontal = 11.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.Filled.ChatBubbleOutline, "Comments", Modifier.size(16.dp), tint = AppColors.textMuted)
            // The number is the size of the latest emitted list and is hidden while that list is
            // empty, leaving only the icon.
            if (comments.isNotEmpty()) {
                Text(
                    comments.size.toString(),
                    color = AppColors.textMuted,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    }

    /**
     * Editor for a chosen photo or video. Every holder uses plain remember, so the state is lost
     * if the editor leaves composition; all holders are handed to PostEditorContent.
     */
    @Composable
    fun PostEditor(media: ShareMedia, onRetake: () -> Unit, onPosted: () -> Unit, onClose: () -> Unit) {
        val container = TniteApp.container
        val scope = rememberCoroutineScope()
        val groups = remember { mutableStateOf<List<PartyGroup>>(emptyList()) }
        val selectedGroup = remember { mutableStateOf<String?>(null) }
        val drink = remember { mutableStateOf(Drink.NONE) }
        val caption = remember { mutableStateOf("") }
        val isPosting = remember { mutableStateOf(false) }
        val showGroupPicker = remember { mutableStateOf(false) }
        val showDrinkPicker = remember { mutableStateOf(false) }
        val error = remember { mutableStateOf<String?>(null) }
        // System back goes to retake instead of closing the composer.
        BackHandler { onRetake() }
        // Runs once when the editor enters composition: it loads the user's groups and preselects
        // the first one, or null when there are none.
        LaunchedEffect(Unit) {
            groups.value = container.groups.myGroups()
            selectedGroup.value = groups.value.firstOrNull()?.id
        }
        ScreenFrame {
            PostEditorContent(
                container, scope, media, onPosted, onClose, onRetake,
                groups, selectedGroup, drink, caption, isPosting, showGroupPicker, error, showDrinkPicker
            )
        }
    }

    /** A dialog with one text field; [transform] is applied to every edit. */
    @Composable
    fun EditTextDialog(
        title: String,
        initial: String,
        hint: String? = null,
        transform: (String) -> String = { it },
        onDismiss: () -> Unit,
        onSave: (String) -> Unit
    ) {
        // Remembered without a key, so a later change of [initial] while the dialog is open does
        // not reset what the user typed.
        var text by remember { mutableStateOf(initial) }
        AlertDialog(
            onDismissRequest = onDismiss,
            // With the platform's default dialog width the host keeps re-measuring the outlined
            // field; AlertDialog sizes itself either way.
            properties = DialogProperties(usePlatformDefaultWidth = false),
            confirmButton = { TextButton(onClick = { onSave(text) }) { Text("Save") } },
            dismissButton = { TextButton(onClick = { onDismiss() }) { Text("Cancel") } },
            title = { Text(title) },
            text = {
                OutlinedTextField(
                    value = text,
                    onValueChange = { text = transform(it) },
                    label = { Text(title) },
                    supportingText = if (hint != null) {
                        { Text(hint) }
                    } else {
                        null
                    },
                    singleLine = true
                )
            }
        )
    }

    /**
     * A 48 dp square cell that shows [entry] as 26 sp text; tapping it passes the entry itself to
     * [onPick].
     */
    @Composable
    fun PickerCell(entry: String, onPick: (String) -> Unit) {
        Box(
            Modifier.size(48.dp).clip(RoundedCornerShape(10.dp)).clickable { onPick(entry) },
            contentAlignment = Alignment.Center
        ) {
            Text(entry, fontSize = 26.sp)
        }
    }

    /** A search field above a grid of matching entries; tapping one passes it to [onPick]. */
    @Composable
    fun SearchPicker(onPick: (String) -> Unit) {
        var query by remember { mutableStateOf("") }
        // The fixed 460 dp height keeps the picker the same size whatever the number of results.
        Column(modifier = Modifier.fillMaxWidth().height(460.dp).padding(horizontal = 14.dp)) {
            AppTextField(query, { query = it }, "Search")
            // A blank query gives null, which makes the grid show every entry. Otherwise the
            // trimmed, lowercased query is matched as a substring of each entry's name, the second
            // part of each pair.
            val results = if (query.isBlank()) {
                null
            } else {
                val q = query.trim().lowercase(Locale.ROOT)
                if (q.isEmpty()) {
                    emptyList()
                } else {
                    EmojiData.lazyEmojiNames.value.filter { it.second.contains(q) }.map { it.first }
                }
            }
            // The empty-state item appears only for a query that matched nothing, and the grid
            // below is then empty.
            if (results?.isEmpty() == true) PostDialogContent.noEmojiItem()
            LazyVerticalGrid(
                columns = GridCells.Fixed(6),
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // Six fixed columns; with a null result, the full entry list fills the grid in
                // list order.
                items(results ?: EmojiData.lazyEmojiNames.value.map { it.first }) { entry ->
                    PickerCell(entry, onPick)
                }
            }
        }
    }

    /** Shows the final standings of a finished session; the host can share them to the group. */
    @Composable
    fun ShareSessionSheet(
        group: PartyGroup,
        session: GameSession,
        myUid: String?,
        onClose: () -> Unit
    ) {
        val container = TniteApp.container
        val scope = rememberCoroutineScope()
        // Only the player whose uid equals the session's hostId sees the share button.
        val isHost = myUid == session.hostId
        // DECK sessions show names only; every other type shows scores, and the same flag is
        // passed to shareResult.
        val showScores = session.type != GameType.DECK

        var isSharing by remember { mutableStateOf(false) }
        var didShare by remember { mutableStateOf(false) }

        // Merges the players with everyone who has a score, keeps each id once, and fills gaps
        // with "Player" and 0. Example: players [a, b] and scores {b: 3, c: 5} give c 5, b 3, a 0.
        // sortedByDescending is stable, so equal scores keep the merged order.
        val scores = remember(session) {
            (session.playerIds + session.scores.keys)
                .distinct()
                .map { id -> Triple(id, session.playerNames[id] ?: "Player", session.scores[id] ?: 0) }
                .sortedByDescending { it.third }
        }

        Box(modifier = Modifier.fillMaxSize()) {
            // The 120 dp bottom padding lets the last rows scroll clear of the button row that the
            // Box draws over the list.
            LazyColumn(
                contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 120.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                items(scores) { (_, name, score) ->
                    Row(modifier = Modifier.fillMaxWidth()) {
                        Text(name, modifier = Modifier.weight(1f))
                        if (showScores) {
                            Text(score.toString())
                        }
                    }
                }
            }
            Row(
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The share button disappears after a successful share; while sharing, it is
                // disabled and shows "Sharing…".
                if (isHost && !didShare) {
                    PrimaryButton(
                        if (isSharing) "Sharing\u2026" else "Share to group",
                        Modifier.weight(1f),
                        enabled = !isSharing,
                        onClick = {
                            scope.launch {
                                isSharing = true
                                // A failure is swallowed: didShare stays false so the host can try
                                // again, and isSharing is reset in either case.
                                runCatching { container.posts.shareResult(myUid, group, session, showScores, scores) }
                                    .onSuccess { didShare = true }
                                isSharing = false
                            }
                        }
                    )
                }
                // Done is styled as secondary for guests and after sharing, so sharing stays the
                // host's main action until it succeeds.
                PrimaryButton(
                    if (didShare) "Done \u2713" else "Done",
                    Modifier.weight(1f),
                    secondary = !isHost || didShare,
                    onClick = { onClose() }
                )
            }
        }
    }

    /**
     * Join screen: pending invite links from the container trigger automatic joins, and the join
     * state holders are shared with JoinGroupContent.
     */
    @Composable
    fun JoinGroupScreen() {
        val container = TniteApp.container
        val deepLinks = container.pendingLinks
        val scope = rememberCoroutineScope()
        val code = rememberSaveable { mutableStateOf("") }
        val joining = remember { mutableStateOf(false) }
        val joinError = remember { mutableStateOf<String?>(null) }
        val joinedGroupId = remember { mutableStateOf<String?>(null) }
        val inviteCode by deepLinks.inviteCode.collectAsState()
        val inviteGroupId by deepLinks.inviteGroupId.collectAsState()
        val inviteToken by deepLinks.inviteToken.collectAsState()
        // Re-runs whenever any of the three invite values changes. It reads the code from the
        // flow's current value and does nothing when there is none; otherwise it fills the field
        // and joins at once.
        LaunchedEffect(inviteCode, inviteGroupId, inviteToken) {
            val incoming = container.pendingLinks.inviteCode.value ?: return@LaunchedEffect
            code.value = incoming
            joinWithCode(scope, joining, container, joinError, joinedGroupId, incoming)
        }
        ScreenFrame {
            JoinGroupContent(code, joinError, joinedGroupId, joining, scope, container)
        }
    }

    /** Joins the group for [input] unless the code is empty or a join is already running. */
    fun joinWithCode(
        scope: CoroutineScope,
        joining: MutableState<Boolean>,
        container: AppContainer,
        joinError: MutableState<String?>,
        joinedGroupId: MutableState<String?>,
        input: String
    ) {
        // Input is trimmed and uppercased, so " ab12 " is sent as "AB12".
        val code = input.trim().uppercase(Locale.ROOT)
        // Empty codes and calls made while a join is already marked as running are ignored.
        if (code.isEmpty() || joining.value) {
            return
        }
        scope.launch {
            joining.value = true
            // The previous error is cleared before each attempt. On success the returned group id
            // is stored; on failure the exception message is stored, and it may be null.
            joinError.value = null
            try {
                joinedGroupId.value = container.groups.joinByCode(code)
            } catch (e: Exception) {
                joinError.value = e.message
            } finally {
                // Reset in finally, so a failed join does not block later attempts.
                joining.value = false
            }
        }
    }

    /**
     * Profile screen. While the full-size photo preview is open, only the preview is composed,
     * with a back handler that closes it.
     */
    @Composable
    fun ProfileScreen(user: AppUser?, onBack: () -> Unit) {
        val showPhoto = remember { mutableStateOf(false) }
        // Because of the early return, the state remembered below leaves composition while the
        // preview is open and starts fresh when it closes.
        if (showPhoto.value) {
            BackHandler { showPhoto.value = false }
            ProfilePreview(user) { showPhoto.value = false }
            return
        }
        val container = TniteApp.container
        val scope = rememberCoroutineScope()
        val context = LocalContext.current
        val uploadingPhoto = remember { mutableStateOf(false) }
        val editingName = remember { mutableStateOf(false) }
        val editingUsername = remember { mutableStateOf(false) }
        val confirmingDelete = remember { mutableStateOf(false) }
        val deleting = remember { mutableStateOf(false) }
        val profileError = remember { mutableStateOf<String?>(null) }
        // A picked photo is uploaded only when a user is present. uploadingPhoto stays true during
        // the upload and is reset in finally, and failures go to profileError.
        val photoLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null && user != null) {
                scope.launch {
                    uploadingPhoto.value = true
                    try {
                        container.profiles.updatePhoto(context, user, uri)
                    } catch (e: Exception) {
                        profileError.value = e.message
                    } finally {
                        uploadingPhoto.value = false
                    }
                }
            }
        }
        ScreenFrame {
            ProfileContent(
                user, photoLauncher, uploadingPhoto, onBack, scope, container,
                showPhoto, editingName, editingUsername, deleting, confirmingDelete, profileError
            )
        }
        // The name dialog closes only after a successful update; on failure it stays open and the
        // message goes to profileError.
        if (editingName.value) {
            EditTextDialog(
                title = "Edit name",
                initial = user?.displayName ?: "",
                onDismiss = { editingName.value = false },
                onSave = { name ->
                    scope.launch {
                        try {
                            container.profiles.updateDisplayName(user, name)
                            editingName.value = false
                        } catch (e: Exception) {
                            profileError.value = e.message
                        }
                    }
                }
            )
        }
        // The username field lowercases input and drops every character except letters, digits,
        // '.' and '_', so "John Doe!" becomes "johndoe". Like the name dialog, it closes only on
        // success.
        if (editingUsername.value) {
            EditTextDialog(
                title = "Edit username",
                initial = user?.username ?: "",
                hint = "Lowercase letters, numbers, . and _ \u2014 this is how friends find you.",
                transform = { input -> input.lowercase().filter { it.isLetterOrDigit() || it == '.' || it == '_' } },
                onDismiss = { editingUsername.value = false },
                onSave = { username ->
                    scope.launch {
                        try {
                            container.profiles.updateUsername(user, username)
                            editingUsername.value = false
                        } catch (e: Exception) {
                            profileError.value = e.message
                        }
                    }
                }
            )
        }
        // The Delete button is disabled while deletion runs. The dialog closes only after
        // deleteAccount succeeds, and a failure keeps it open with the message in profileError.
        if (confirmingDelete.value) {
            AlertDialog(
                onDismissRequest = { confirmingDelete.value = false },
                confirmButton = {
                    TextButton(
                        enabled = !deleting.value,
                        onClick = {
                            scope.launch {
                                deleting.value = true
                                try {
                                    container.profiles.deleteAccount()
                                    confirmingDelete.value = false
                                } catch (e: Exception) {
                                    profileError.value = e.message
                                } finally {
                                    deleting.value = false
                                }
                            }
                        }
                    ) { Text("Delete") }
                },
                dismissButton = { TextButton(onClick = { confirmingDelete.value = false }) { Text("Cancel") } },
                title = { Text("Delete account?") },
                text = { Text("This can't be undone.") }
            )
        }
    }

    /**
     * Reaction chips of [post], grouped by emoji. Tapping a chip toggles it, a long press lists who
     * reacted, and the trailing button opens the picker.
     */
    @OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
    @Composable
    fun ReactionBar(post: Post, myUid: String?, modifier: Modifier, onUserClick: (String) -> Unit) {
        val container = TniteApp.container
        val scope = rememberCoroutineScope()
        // A post without an id renders nothing, since reactions are looked up by id.
        val postId = post.id ?: return
        // The reaction flow is remembered per post id, so recomposition keeps the same
        // subscription.
        val reactions = remember(postId) { container.posts.reactions(postId) }.collectAsState(emptyList<Reaction>())
        val showPicker = remember { mutableStateOf(false) }
        val showReactors = remember { mutableStateOf(false) }
        // Example: two reactions with one emoji, one of them by myUid, plus one reaction with
        // another emoji give two chips with counts 2 (marked as mine) and 1, in that order.
        val chips = reactions.value
            .groupBy { it.emoji }
            .map { (emoji, list) -> Chip(emoji, list.size, list.any { it.userId == myUid }) }
            .sortedByDescending { it.count }
        // The row scrolls horizontally with a saved position, so long chip lists stay reachable.
        Row(
            modifier = modifier.scrolling(rememberScrollPosition(), isVertical = false),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A tap passes the chip's emoji and the current full reaction list to toggleReaction.
            // A long press on any chip opens the list of all reactors to the post, not only those
            // of that emoji.
            chips.forEach { chip ->
                Row(
                    modifier = Modifier.clip(CircleShape)
                        .background(if (chip.mine) AppColors.accent.copy(alpha = 0.55f) else AppColors.surfaceVariant)
                        .combinedClickable(
                            onLongClick = { showReactors.value = true },
                            onClick = {
                                scope.launch { container.posts.toggleReaction(postId, myUid, chip.emoji, reactions.value) }
                            }
                        )
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(chip.emoji, fontSize = 14.sp)
                    Text(
                        chip.count.toString(),
                        color = if (chip.mine) Color.White else AppColors.textMuted,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
            Box(
                modifier = Modifier.clip(CircleShape).background(AppColors.surfaceVariant).clickable { showPicker.value = true }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                Icon(Icons.Filled.AddReaction, "React", Modifier.size(18.dp), tint = AppColors.textMuted)
            }
        }
        if (showReactors.value) {
            ModalBottomSheet(onDismissRequest = { showReactors.value = false }, containerColor = AppColors.surface) {
                ReactorsList(postId, onUserClick, showReactors)
            }
        }
        // The picker sheet is closed first, then the toggle for the chosen emoji is launched.
        if (showPicker.value) {
            ModalBottomSheet(onDismissRequest = { showPicker.value = false }, containerColor = AppColors.surface) {
                SearchPicker { emoji ->
                    showPicker.value = false
                    scope.launch { container.posts.toggleReaction(postId, myUid, emoji, reactions.value) }
                }
            }
        }
    }

    /**
     * Bold small title with more space above than below, for separating sections.
     */
    @Composable
    fun SectionTitle(text: String) {
        Text(
            text,
            modifier = Modifier.padding(top = 18.dp, bottom = 8.dp),
            color = AppColors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleSmall
        )
    }

    /**
     * Full-width card row with a leading icon, a label and a trailing chevron. [tint] colours the
     * icon and the label, while the chevron keeps the muted colour.
     */
    @Composable
    fun NavigationRow(icon: ImageVector, label: String, tint: Color = AppColors.textPrimary, onClick: () -> Unit) {
        Row(
            modifier = Modifier.fillMaxWidth().surfaceCard(18.dp).clickable { onClick() }.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = tint)
            Text(
                label,
                modifier = Modifier.padding(start = 14.dp).weight(1f),
                color = tint,
                style = MaterialTheme.typography.bodyLarge
            )
            Icon(Icons.Filled.ChevronRight, contentDescription = null, tint = AppColors.textMuted)
        }
    }

    /**
     * Labelled checkbox on a card; only the checkbox itself calls [onChange], since the row has no
     * click handler.
     */
    @Composable
    fun CheckboxRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp).surfaceCard(14.dp).padding(horizontal = 14.dp, vertical = 6.dp)
        ) {
            Text(label, modifier = Modifier.weight(1f), color = AppColors.textPrimary, style = MaterialTheme.typography.bodyMedium)
            Checkbox(
                checked = checked,
                onCheckedChange = onChange,
                colors = CheckboxDefaults.colors(checkedColor = Color.White, uncheckedColor = AppColors.accent)
            )
        }
    }

    /**
     * Maps auth failures to user-facing text. Order matters: in Firebase Auth the weak-password
     * exception is a subclass of the invalid-credentials one, so it is checked first, and the
     * general FirebaseAuthException comes last.
     */
    fun authErrorMessage(e: Exception): String {
        if (e is FirebaseAuthWeakPasswordException) {
            return "Password must be at least 6 characters."
        }
        if (e is FirebaseAuthInvalidCredentialsException || e is FirebaseAuthInvalidUserException) {
            return "Email or password incorrect."
        }
        if (e is FirebaseAuthUserCollisionException) {
            return "That email is already in use."
        }
        if (e is NoCredentialException) {
            return "No Google account on this phone. Add one in Settings, or sign in with your email."
        }
        // Any other exception falls back to its localized message, or to a generic prompt when
        // that message is null.
        if (e is FirebaseAuthException) {
            e.localizedMessage?.let { return it }
        } else {
            e.localizedMessage?.let { return it }
        }
        return "Something went wrong. Try again."
    }

    /** Waits for an event with the secondary button pressed in which every pointer just went down. */
    suspend fun AwaitPointerEventScope.awaitSecondaryDown(): PointerInputChange {
        // Events are read in the Main pass, and the loop suspends until one matches, so cancelling
        // the pointer-input coroutine is the only other way out.
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Main)
            // A match needs every change unconsumed, pressed now and not pressed before, so a
            // continuing press or one already handled elsewhere is skipped; the first change of
            // the matching event is returned.
            if (event.buttons.isSecondaryPressed &&
                event.changes.all { !it.isConsumed && !it.previousPressed && it.pressed }
            ) {
                return event.changes[0]
            }
        }
    }

    /**
     * Converts a Coil image into a Compose Painter with the given filter quality.
     */
    fun painterOf(image: Image, context: Context, filterQuality: FilterQuality): Painter =
        image.asPainter(context, filterQuality)

    /** Orders nulls first; otherwise uses natural order. */
    fun compareNullable(first: Comparable<*>?, second: Comparable<*>?): Int {
        // The identity check comes first, so two nulls or the same object compare equal; after
        // that, null sorts before any value, so (null, 3) gives -1 and (3, null) gives 1.
        if (first === second) {
            return 0
        }
        if (first == null) {
            return -1
        }
        if (second == null) {
            return 1
        }
        // Non-null values are compared with the first one's compareTo, so both must be comparable
        // with each other.
        @Suppress("UNCHECKED_CAST")
        return (first as Comparable<Any>).compareTo(second)
    }

    /**
     * Copies bytes in DEFAULT_BUFFER_SIZE chunks until read returns -1. Neither stream is closed
     * or flushed here, so the caller owns both.
     */
    @Throws(IOException::class)
    fun copyStream(input: InputStream, output: OutputStream) {
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var read = input.read(buffer)
        while (read >= 0) {
            output.write(buffer, 0, read)
            read = input.read(buffer)
        }
    }

}

/**
 * Cache for cameraAltIcon, null until that getter is first read.
 */
var cameraIcon: ImageVector? = null
var chevronRightIcon: ImageVector? = null
var chatBubbleIcon: ImageVector? = null
var addReactionIcon: ImageVector? = null
