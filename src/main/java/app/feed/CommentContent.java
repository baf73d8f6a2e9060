/*
 * Builds the click action for one of two buttons and draws that button with F0.n1_2.e. The
 * constructor used fixes kind. Kind 0 wraps a comment, its text, a state and the repository in a
 * DeferredActionRunner. Kind 1 wraps three MutableStates, the scope and the repository in a
 * SubmitActionRunner. The comment and text fields hold different types for each kind, so each
 * branch casts them back to whatever its constructor stored.
 */
package app.feed;

import androidx.compose.runtime.MutableState;
import app.di.AppContainer;
import app.init.DeferredActionRunner;
import app.init.SubmitActionRunner;
import app.invite.InviteDefaults;
import com.vallazo.app.data.model.Comment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CommentContent implements Function2 {
    public final int kind;
    public final Object comment;
    public final CoroutineScope scope;
    public final AppContainer repository;
    public final MutableState state;
    public final Object text;

    public CommentContent(MutableState state, Comment comment, CoroutineScope scope, String text, AppContainer repository) {
        this.kind = 0;
        this.comment = comment;
        this.scope = scope;
        this.repository = repository;
        this.text = text;
        this.state = state;
    }

    /**
     * Kind 1 stores state2 in comment and state3 in text, and the kind 1 branch casts both back to
     * MutableState.
     */
    public CommentContent(CoroutineScope scope, MutableState state, AppContainer repository, MutableState state2, MutableState state3) {
        this.kind = 1;
        this.scope = scope;
        this.repository = repository;
        this.state = state;
        this.comment = state2;
        this.text = state3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 1: {
                J0.o_2 timestamps = (J0.o_2) obj;
                // When the low two bits of the second argument equal 2 and B() returns true, only
                // R() runs. Otherwise the button is built.
                if ((((Number) obj2).intValue() & 3) == 2 && timestamps.B()) {
                    timestamps.R();
                } else {
                    timestamps.W(-1224400529);
                    boolean z = timestamps.i(scope) | timestamps.i(repository);
                    Object value = timestamps.L();
                    // A new SubmitActionRunner is made and handed to g0 only when z is true or L()
                    // returned J0.k_2.a. Otherwise the object from L() serves as the click action.
                    // Only scope and repository feed z, so a change to the three states alone
                    // builds no new runner.
                    if (z || value == J0.k_2.a) {
                        value = new SubmitActionRunner(scope, state, repository, (MutableState) comment, (MutableState) text);
                        timestamps.g0(value);
                    }
                    Function0 onClick = (Function0) value;
                    timestamps.p(false);

                    F0.n1_2.e(onClick, null, false, null, null, null, InviteDefaults.defaultTheme,
                            timestamps, 805306368);
                }
                return Unit.INSTANCE;
            }
        }

        // Kind 0 path, reached for every kind except 1.
        J0.o_2 timestamps = (J0.o_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && timestamps.B()) {
            timestamps.R();
        } else {
            timestamps.W(-1224400529);
            boolean z = timestamps.i(comment) | timestamps.i(scope);
            AppContainer repository = this.repository;
            // Unlike kind 1, this check covers comment, scope, repository and text, and text is
            // checked through g rather than i.
            boolean z2 = z | timestamps.i(repository) | timestamps.g(text);
            Object value = timestamps.L();
            if (z2 || value == J0.k_2.a) {
                value = new DeferredActionRunner(state, (Comment) comment, scope, (String) text, repository);
                timestamps.g0(value);
            }
            Function0 onClick = (Function0) value;
            timestamps.p(false);

            // Same call as in kind 1, except that the seventh argument is
            // PlaybackTokens.primaryToken instead of InviteDefaults.defaultTheme.
            F0.n1_2.e(onClick, null, false, null, null, null, PlaybackTokens.primaryToken,
                    timestamps, 805306368);
        }

        return Unit.INSTANCE;
    }
}
