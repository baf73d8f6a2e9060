/*
 * Draws one of two post views from stored arguments. Kind 0 calls TimeFormatter.format with the
 * post, an AppUser and the theme. Every other kind calls PartyScreens.PostCard with the post, the
 * theme and a Function0 action.
 */
package app.feed;

import app.ui.party.PartyScreens;
import app.util.time.TimeFormatter;
import com.vallazo.app.data.model.AppUser;
import com.vallazo.app.data.model.Post;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PostActionContent implements Function2 {
    public final int kind;
    public final Post post;
    public final V0.r_2 theme;
    public final int flags;
    /**
     * Typed Object because it holds an AppUser for kind 0 and a Function0 for every other kind. A
     * mismatch throws ClassCastException in invoke.
     */
    public final Object user;

    public PostActionContent(Post post, Object user, V0.r_2 theme, int flags, int kind) {
        this.kind = kind;
        this.post = post;
        this.user = user;
        this.theme = theme;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        switch (kind) {
            default: {
                J0.o_2 composer = (J0.o_2) obj;
                Function0 action = (Function0) user;

                int changed = J0.b_2.A(flags | 1);
                // PostCard takes the mask and composer first, the reverse of the order format
                // uses, so keep this order if the call changes.
                PartyScreens.PostCard(changed, composer, theme, action, post);
                break;
            }
            case 0: {
                J0.o_2 composer = (J0.o_2) obj;
                AppUser topSpacer = (AppUser) user;

                TimeFormatter.format(post, topSpacer, theme, composer, J0.b_2.A(flags | 1));
            }
        }

        return Unit.INSTANCE;
    }
}
