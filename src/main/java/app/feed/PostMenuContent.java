/*
 * Saves the arguments of one PostCardKt.renderPostCard call, which are a post, a title, an enabled
 * flag, a Function0 and a Function1 callback and two int masks. Each invoke repeats that call with
 * the composer it is given.
 */
package app.feed;

import com.vallazo.app.data.model.Post;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PostMenuContent implements Function2 {
    public final Post post;
    public final String title;
    public final boolean enabled;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final int flags;

    public final int changedFlags;

    public PostMenuContent(Post post, String title, boolean enabled, Function0 onDismiss, Function1 onSelect, int flags, int changedFlags) {
        this.post = post;
        this.title = title;
        this.enabled = enabled;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Here flags gets bit 0 set and goes through J0.b_2.A, while changedFlags is passed as
        // stored. This is the reverse of the sibling classes, where the field named changedFlags
        // is the one adjusted.
        PostCardKt.renderPostCard(post, title, enabled, onDismiss, onSelect, (J0.o_2) obj, J0.b_2.A(flags | 1), changedFlags);
        return Unit.INSTANCE;
    }
}
