/*
 * A click action that passes a post's author id to a callback. Kind 0 and every other kind make
 * the same call, so the kind value never changes the result.
 */
package app.feed;

import com.vallazo.app.data.model.Post;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OpenAuthorAction implements Function0 {
    public final int kind;
    /**
     * Called once per click with the id from post.getAuthorId(). It receives no other value.
     */
    public final Function1 onAuthorClick;
    public final Post post;

    public OpenAuthorAction(Function1 onAuthorClick, Post post, int kind) {
        this.kind = kind;
        this.onAuthorClick = onAuthorClick;
        this.post = post;

    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                onAuthorClick.invoke(post.getAuthorId());
                return Unit.INSTANCE;
            }
        }
        onAuthorClick.invoke(post.getAuthorId());
        return Unit.INSTANCE;
    }
}
