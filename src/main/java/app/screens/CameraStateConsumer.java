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
    public final MutableState requestState;
    public final MutableState requestFlag;
    public final MutableState isRecording;
    public final MutableState activeRecording;

    public CameraStateConsumer(Function1 onVideoSaved, File outputFile, MutableState requestState, MutableState requestFlag, MutableState isRecording, MutableState activeRecording) {
        this.onVideoSaved = onVideoSaved;
        this.outputFile = outputFile;
        this.requestState = requestState;
        this.requestFlag = requestFlag;
        this.isRecording = isRecording;
        this.activeRecording = activeRecording;
    }

    @Override
    public final void accept(VideoRecordEvent event) {
        VideoRecordEvent cameraEvent = event;
        // Events other than Finalize are ignored. For Finalize, the request, recording and
        // active-recording states are reset whatever the code is, and outputFile reaches
        // onVideoSaved only when its error is 0 or 9.
        if (cameraEvent instanceof VideoRecordEvent.Finalize) {
            CameraCaptureKt.applyRequestState(this.requestState, this.requestFlag, false);
            this.isRecording.setValue(Boolean.FALSE);
            this.activeRecording.setValue(null);
            int code = ((VideoRecordEvent.Finalize) cameraEvent).getError();
            if (code == 0 || code == 9) {
                this.onVideoSaved.invoke(this.outputFile);
            }
        }
    }
}
