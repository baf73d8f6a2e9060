/*
 * Draws a text-bearing section of a post, chosen by kind. Kinds 0 and 1 call renderPoll, while 2,
 * 3 and any other value call renderChallenge, each with the post, the stored text and the
 * composer.
 */
package app.feed;

import com.vallazo.app.data.model.Post;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PostTextContent implements Function2 {
    public final int kind;
    public final Post post;
    public final String text;
    public final int flags;
    public PostTextContent(Post post, String text, int flags, int kind) {
        this.kind = kind;
        this.post = post;
        this.text = text;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
            case 1:
                PostCardKt.renderPoll(post, text, (J0.o_2) obj, J0.b_2.A(flags | 1));
                break;
            // An unknown kind, such as 7, falls into this group and renders a challenge.
            default:
            case 3:
            case 2:
                PostCardKt.renderChallenge(post, text, (J0.o_2) obj, J0.b_2.A(flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
