/*
 * Pointer input handler that passes the three state delegates, with kind 1, into a
 * TapGestureCallback and hands it to t1_2.d. It keeps only references to the delegates and does
 * not read them itself.
 */
package app.feed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import k0.t1_2;

public final class PointerGestureHandler implements PointerInputEventHandler {
    public final J0.X_2 $showSaved$delegate;
    public final J0.X_2 $showEmojiPicker$delegate;
    public final J0.X_2 $composerVisible$delegate;

    public PointerGestureHandler(J0.X_2 showSaved, J0.X_2 showEmojiPicker, J0.X_2 composerVisible) {
        this.$showSaved$delegate = showSaved;
        this.$showEmojiPicker$delegate = showEmojiPicker;
        this.$composerVisible$delegate = composerVisible;
    }

    @Override
    public final Object invoke(o1.s_2 pointerInputScope, L5.c_2 continuation) {
        Object result = t1_2.d(pointerInputScope, new TapGestureCallback(this.$showSaved$delegate, this.$showEmojiPicker$delegate, this.$composerVisible$delegate, 1), null, null, null, continuation, 14);
        // A suspension marker is passed back unchanged so the caller can resume this call later.
        // Any other result is replaced by H5.o_2.a.
        if (result == M5.a.COROUTINE_SUSPENDED) {
            return result;
        }
        return H5.o_2.a;
    }
}
