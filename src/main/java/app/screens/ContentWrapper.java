/*
 * Re-runs CameraScreen with the callbacks and actions captured at construction, passing a changed
 * mask with its lowest bit forced on. Both branches are identical, so kind does not change the
 * outcome.
 */
package app.screens;

import app.camera.ui.CameraScreenKt;

public final class ContentWrapper implements W5.e_2 {
    public final int kind;
    public final W5.c_2 firstCallback;
    public final W5.c_2 secondCallback;
    public final W5.a firstAction;
    public final W5.a secondAction;
    public final int changedFlags;

    public ContentWrapper(W5.c_2 firstCallback, W5.c_2 secondCallback, W5.a firstAction, W5.a secondAction, int changedFlags, int kind) {
        this.kind = kind;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                J0.o_2 composer = (J0.o_2) composerArg;
                ((Integer) changedArg).intValue();
                // The low bit is set before J0.b_2.A sees the value. For example, changedFlags 4
                // becomes 5, and 5 stays 5.
                int updateChangedFlags = J0.b_2.A(this.changedFlags | 1);
                CameraScreenKt.CameraScreen(this.firstCallback, this.secondCallback, this.firstAction, this.secondAction, composer, updateChangedFlags);
                break;
            }
            default: {
                J0.o_2 composer = (J0.o_2) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags = J0.b_2.A(this.changedFlags | 1);
                CameraScreenKt.CameraScreen(this.firstCallback, this.secondCallback, this.firstAction, this.secondAction, composer, updateChangedFlags);
                break;
            }
        }
        return H5.o_2.a;
    }
}
