/*
 * Continuation for a suspended MediaUploader.uploadData call that keeps one StorageReference slot
 * along with the resumed result and label.
 */
package app.firestore.listeners;

import com.google.firebase.storage.StorageReference;

public final class StorageRefContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public StorageReference L$0;
    public Object result;
    public int label;
    public final MediaUploader this$0;
    public StorageRefContinuation(MediaUploader $r, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Both arguments are null on re-entry; this object is the only non-null value passed.
        return this$0.uploadData(null, null, this);
    }
}
