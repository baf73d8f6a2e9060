/*
 * Continuation for a suspended MediaUploader.deleteMedia call, keeping one String slot beside the
 * resumed result and label.
 */
package app.firestore.listeners;

public final class StorageUrlContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public Object result;
    public int label;
    public final MediaUploader this$0;
    public StorageUrlContinuation(MediaUploader $r, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) { super($completion); this$0 = $r; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters deleteMedia with a null argument and this object as continuation.
        return this$0.deleteMedia(null, this);
    }
}
