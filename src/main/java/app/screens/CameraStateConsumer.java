package app.screens;

import J0.X_2;

import Q.W_2;

import app.camera.ui.CameraScreenKt;

import java.io.File;

public final class CameraStateConsumer implements h2.a {
    public final W5.c_2 onVideoSaved;
    public final File outputFile;
    public final X_2 requestState;
    public final X_2 requestFlag;
    public final X_2 isRecording;
    public final X_2 activeRecording;

    public CameraStateConsumer(W5.c_2 onVideoSaved, File outputFile, X_2 requestState, X_2 requestFlag, X_2 isRecording, X_2 activeRecording) {
        this.onVideoSaved = onVideoSaved;
        this.outputFile = outputFile;
        this.requestState = requestState;
        this.requestFlag = requestFlag;
        this.isRecording = isRecording;
        this.activeRecording = activeRecording;
    }

    @Override
    public final void accept(Object event) {
        W_2 cameraEvent = (W_2) event;
        // Events other than Q.Q_2 are ignored. For Q.Q_2, the request, recording and
        // active-recording states are reset whatever the code is, and outputFile reaches
        // onVideoSaved only when b is 0 or 9.
        if (cameraEvent instanceof Q.Q_2) {
            CameraScreenKt.applyRequestState(this.requestState, this.requestFlag, false);
            this.isRecording.setValue(Boolean.FALSE);
            this.activeRecording.setValue(null);
            int code = ((Q.Q_2) cameraEvent).b;
            if (code == 0 || code == 9) {
                this.onVideoSaved.invoke(this.outputFile);
            }
        }
    }
}
