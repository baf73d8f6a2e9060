/*
 * Continuation for a suspended MediaUploader.uploadFile call that keeps one StorageReference slot
 * along with the resumed result and label.
 */
package app.firestore.listeners;

import com.google.firebase.storage.StorageReference;

public final class StorageFileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public StorageReference L$0;
    public Object result;
    public int label;
    public final MediaUploader this$0;
    public StorageFileContinuation(MediaUploader $r, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing with Integer.MIN_VALUE sets bit 31 alone, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this$0.uploadFile(null, null, this);
    }
}
