/*
 * Draws one section of a post card chosen by kind: 0 gives the text, 1 gives the location, and 2,
 * 3 or any other value gives the settlement.
 */
package app.feed;

import com.vallazo.app.data.model.Post;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PostOverlayContent implements Function2 {
    public final int kind;
    public final Post post;
    public final int flags;

    public PostOverlayContent(Post post, int flags, int kind) {
        this.kind = kind;
        this.post = post;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                PostCardKt.renderText(post, (J0.o_2) obj, J0.b_2.A(flags | 1));
                break;
            case 1:
                PostCardKt.renderLocation(post, (J0.o_2) obj, J0.b_2.A(flags | 1));
                break;
            // default shares this block with cases 2 and 3, so an unknown kind such as 9 still
            // renders the settlement rather than nothing.
            default:
            case 2:
            case 3:
                PostCardKt.renderSettlement(post, (J0.o_2) obj, J0.b_2.A(flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
