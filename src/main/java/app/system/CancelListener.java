/*
 * Reacts to an Android CancellationSignal by kind. Kind 0 cancels a coroutine Job, and any other
 * kind hides both selection handles of a text input state.
 */
package app.system;

import app.pointer.TextInputState;

import android.os.CancellationSignal;

import handles.HandleMode;

import kotlinx.coroutines.Job;

import selection.HandleController;

public final class CancelListener implements CancellationSignal.OnCancelListener {

    public final int kind;
    public final Object target;

    public CancelListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel() {
        switch (kind) {
            case 0: {
                ((Job) this.target).cancel(null);
                break;
            }
            default: {
                TextInputState inputState = (TextInputState) this.target;
                // A null target is ignored. Each handle update re-reads handleController and is
                // skipped when it is null.
                if (inputState != null) {
                    HandleController controller = inputState.handleController;
                    if (controller != null) {
                        controller.setStartMode(HandleMode.HIDDEN);
                    }
                    HandleController controller2 = inputState.handleController;
                    if (controller2 != null) {
                        controller2.setEndMode(HandleMode.HIDDEN);
                    }
                    break;
                }
                break;
            }
        }
    }
}
