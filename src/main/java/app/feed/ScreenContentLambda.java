/*
 * Replays one of four small composables chosen by kind. Kind 0 formats a post and user with
 * TimeFormatter.format, kind 1 draws GameUiKt.RoundHeader with a title and state string, kind 2
 * draws GroupScreenKt.TopBar with text and a click action, and any other kind draws
 * PostComponentsKt.PostDialog with a post and a dismiss action. Two constructors fix kind at 0 or
 * 1, and the third takes it as a parameter.
 */
package app.feed;

import app.ui.game.GameUiKt;
import app.ui.group.GroupScreenKt;
import app.post.ui.PostComponentsKt;
import app.util.time.TimeFormatter;
import com.vallazo.app.data.model.AppUser;
import com.vallazo.app.data.model.Post;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final int kind;

    public final int flags;
    public final Object firstArg;
    public final Object secondArg;

    public ScreenContentLambda(Post post, AppUser user, int flags) {
        this.kind = 0;
        this.firstArg = post;
        this.secondArg = user;
        this.flags = flags;
    }

    /**
     * Used for kind 2 and for the PostDialog kinds. firstArg must be a String for kind 2 and a
     * Post otherwise, or invoke throws ClassCastException.
     */
    public ScreenContentLambda(Object firstArg, Function0 secondArg, int flags, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.flags = flags;
    }

    /**
     * Sets kind 1 and stores input in flags, which RoundHeader later receives as its first
     * argument.
     */
    public ScreenContentLambda(String firstArg, int input, int flags, String secondArg) {
        this.kind = 1;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.flags = input;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 2: {
                String text = (String) firstArg;
                Function0 onClick = (Function0) secondArg;
                ((Number) obj2).intValue();
                J0.o_2 RoundHeader = (J0.o_2) obj;
                GroupScreenKt.TopBar(text, onClick, RoundHeader, J0.b_2.A(flags | 1));
                break;
            }
            // default is written before cases 1 and 0, but Java matches by label, so it only
            // catches kinds other than 0, 1 and 2.
            default: {
                Post post = (Post) firstArg;
                Function0 onDismiss = (Function0) secondArg;
                ((Number) obj2).intValue();
                J0.o_2 Text2 = (J0.o_2) obj;
                PostComponentsKt.PostDialog(post, onDismiss, Text2, J0.b_2.A(flags | 1));
                break;
            }
            case 1: {
                String roundTitle = (String) firstArg;
                String visualState = (String) secondArg;
                ((Number) obj2).intValue();
                J0.o_2 RoundHeader = (J0.o_2) obj;
                // For kind 1, flags is a value passed to RoundHeader rather than a changed mask,
                // and the mask passed is J0.b_2.A(1).
                GameUiKt.RoundHeader(flags, roundTitle, visualState, RoundHeader, J0.b_2.A(1));
                break;
            }
            case 0: {
                Post post = (Post) firstArg;
                AppUser topSpacer = (AppUser) secondArg;
                ((Number) obj2).intValue();
                J0.o_2 format = (J0.o_2) obj;
                // Kind 0 fills the position that PostActionContent fills with its caller's theme
                // with V0.o_2.b instead.
                TimeFormatter.format(post, topSpacer, V0.o_2.b, format, J0.b_2.A(flags | 1));
            }
        }

        return Unit.INSTANCE;
    }
}
