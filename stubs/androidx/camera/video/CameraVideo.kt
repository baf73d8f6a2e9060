// Stand-in for CameraX video (a device, not served by any registry): a recording writes a tiny file
// and, on stop() or at the duration limit, reports Finalize on the listener's executor.
package androidx.camera.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.camera.core.UseCase
import androidx.core.util.Consumer
import java.io.File
import java.util.concurrent.Executor

interface VideoOutput

class VideoCapture<T : VideoOutput> private constructor(val output: T) : UseCase() {
    companion object {
        @JvmStatic
        fun <T : VideoOutput> withOutput(output: T): VideoCapture<T> = VideoCapture(output)
    }
}

class FileOutputOptions private constructor(val file: File, val durationLimitMillis: Long) {
    class Builder(private val file: File) {
        private var limit = 0L

        fun setDurationLimitMillis(millis: Long): Builder = apply { limit = millis }

        fun build(): FileOutputOptions = FileOutputOptions(file, limit)
    }
}

class Recorder private constructor() : VideoOutput {
    class Builder {
        fun build(): Recorder = Recorder()
    }

    fun prepareRecording(context: Context, options: FileOutputOptions): PendingRecording = PendingRecording(options)
}

class PendingRecording internal constructor(private val options: FileOutputOptions) {
    /**
     * Audio is neither recorded nor checked here. CameraX's version enables audio and requires the
     * RECORD_AUDIO permission.
     */
    fun withAudioEnabled(): PendingRecording = this

    /**
     * Only a Finalize event is sent, on stop or at the limit. CameraX first sends Start and Status
     * events while recording.
     */
    fun start(executor: Executor, listener: Consumer<VideoRecordEvent>): Recording {
        options.file.writeBytes(ByteArray(16))
        val recording = Recording(executor, listener)
        if (options.durationLimitMillis > 0) {
            Handler(Looper.getMainLooper()).postDelayed(
                { recording.finish(VideoRecordEvent.Finalize.ERROR_DURATION_LIMIT_REACHED) },
                options.durationLimitMillis
            )
        }
        return recording
    }
}

class Recording internal constructor(
    private val executor: Executor,
    private val listener: Consumer<VideoRecordEvent>,
) {
    private var finished = false

    fun stop() = finish(VideoRecordEvent.Finalize.ERROR_NONE)

    internal fun finish(error: Int) {
        if (finished) return
        finished = true
        executor.execute { listener.accept(VideoRecordEvent.Finalize(error)) }
    }
}

abstract class VideoRecordEvent {
    class Finalize internal constructor(val error: Int) : VideoRecordEvent() {
        companion object {
            const val ERROR_NONE = 0
            const val ERROR_DURATION_LIMIT_REACHED = 9
        }
    }
}
