/*
 * Continuation for a suspended MediaUploader.uploadMedia call with an untyped slot, a String slot
 * and a StorageReference slot, plus the resumed result and label.
 */
package app.firestore.listeners;

import com.google.firebase.storage.StorageReference;

public final class StorageUploadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public String L$1;
    public StorageReference L$2;
    public Object result;
    public int label;
    public final MediaUploader this$0;
    public StorageUploadContinuation(MediaUploader $r, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        // The resumed value is stored before label is flagged, so it is in place when the call is
        // re-entered.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this$0.uploadMedia(null, null, null, this);
    }
}
