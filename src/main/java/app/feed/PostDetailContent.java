/*
 * Holds the post, an enabled flag and six callbacks for a CameraScreenKt.postCard call, and invoke
 * replays that call with the composer it receives. The callbacks go in constructor order: edit,
 * delete, share, report, like, then the Function1 comment handler.
 */
package app.feed;

import app.camera.ui.CameraScreenKt;
import com.vallazo.app.data.model.Post;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PostDetailContent implements Function2 {
    public final Post post;
    public final boolean enabled;
    public final Function0 onEdit;
    public final Function0 onDelete;
    public final Function0 onShare;
    public final Function0 onReport;
    public final Function0 onLike;
    public final Function1 onComment;

    /**
     * Never changed after construction. Each invoke passes it to postCard with bit 0 set, after
     * J0.b_2.A.
     */
    public final int changedFlags;

    public PostDetailContent(Post post, boolean enabled, Function0 onEdit, Function0 onDelete, Function0 onShare, Function0 onReport, Function0 onLike, Function1 onComment, int changedFlags) {
        this.post = post;
        this.enabled = enabled;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onShare = onShare;
        this.onReport = onReport;
        this.onLike = onLike;
        this.onComment = onComment;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The second argument must be an Integer and the first a J0.o_2, or the casts throw
        // ClassCastException.
        CameraScreenKt.postCard(post, enabled, onEdit, onDelete, onShare, onReport, onLike, onComment, (J0.o_2) obj, J0.b_2.A(changedFlags | 1));
        return Unit.INSTANCE;
    }
}
