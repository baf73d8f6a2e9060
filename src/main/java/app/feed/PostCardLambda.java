/*
 * Composable callback that renders PartyScreens.ReactionBar with a captured post, title, modifier
 * and click callback. Both switch branches run identical code, so kind has no effect on the
 * output.
 */
package app.feed;

import com.vallazo.app.data.model.Post;

import app.ui.party.PartyScreens;

public final class PostCardLambda implements W5.e_2 {
    public final int kind;
    public final V0.r_2 $modifier;
    public final Post $post;
    public final W5.c_2 $onClick;
    public final int $$changed;
    public final String $title;

    public PostCardLambda(Post post, String title, V0.r_2 modifier, W5.c_2 onClick, int changed, int kind) {
        this.kind = kind;
        this.$post = post;
        this.$title = title;
        this.$modifier = modifier;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                J0.o_2 composer2 = (J0.o_2) composer;
                ((Integer) changed).getClass();
                // The stored flags are ORed with 1 before being passed to J0.b_2.A. For example, 6
                // becomes 7, and 7 stays 7.
                int changed2 = J0.b_2.A(this.$$changed | 1);
                PartyScreens.ReactionBar(this.$post, this.$title, this.$modifier, this.$onClick, composer2, changed2);
                return H5.o_2.a;
            }
            default: {
                // Same as case 0. Any kind other than 0, including negatives, also ends up calling
                // ReactionBar with the same arguments.
                J0.o_2 composer2 = (J0.o_2) composer;
                ((Integer) changed).getClass();
                int changed2 = J0.b_2.A(this.$$changed | 1);
                PartyScreens.ReactionBar(this.$post, this.$title, this.$modifier, this.$onClick, composer2, changed2);
                return H5.o_2.a;
            }
        }
    }
}
