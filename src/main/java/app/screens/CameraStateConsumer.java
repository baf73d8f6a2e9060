/*
 * Turns video recording events into updates of state that is shared with the code that started the
 * recording. The consumer holds no state of its own. All six values are supplied at construction,
 * so the same busy, locked, recording and active-recording holders that the screen reads are the
 * ones reset here when a recording ends.
 */
package app.screens;

import androidx.camera.video.VideoRecordEvent;
import androidx.compose.runtime.MutableState;
import androidx.core.util.Consumer;
import kotlin.jvm.functions.Function1;

import app.camera.ui.CameraCaptureKt;

import java.io.File;

public final class CameraStateConsumer implements Consumer<VideoRecordEvent> {
    public final Function1 onVideoSaved;
    public final File outputFile;
    public final MutableState busy;
    public final MutableState locked;
    public final MutableState isRecording;
    public final MutableState activeRecording;

    public CameraStateConsumer(Function1 onVideoSaved, File outputFile, MutableState busy, MutableState locked, MutableState isRecording, MutableState activeRecording) {
        this.onVideoSaved = onVideoSaved;
        this.outputFile = outputFile;
        this.busy = busy;
        this.locked = locked;
        this.isRecording = isRecording;
        this.activeRecording = activeRecording;
    }

    @Override
    public final void accept(VideoRecordEvent event) {
        // Events other than Finalize are ignored. For Finalize, the request, recording and
        // active-recording states are reset whatever the code is, and outputFile reaches
        // onVideoSaved only when its error is ERROR_NONE or ERROR_DURATION_LIMIT_REACHED.
        if (event instanceof VideoRecordEvent.Finalize) {
            CameraCaptureKt.setCaptureFlags(this.busy, this.locked, false);
            this.isRecording.setValue(Boolean.FALSE);
            this.activeRecording.setValue(null);
            // The state resets above run before this check. They take effect even when
            // onVideoSaved is never called, and even when it throws.
            int code = ((VideoRecordEvent.Finalize) event).getError();
            if (code == VideoRecordEvent.Finalize.ERROR_NONE || code == VideoRecordEvent.Finalize.ERROR_DURATION_LIMIT_REACHED) {
                this.onVideoSaved.invoke(this.outputFile);
            }
        }
    }
}
