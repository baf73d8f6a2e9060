/*
 * Click handler that launches PostGameSummaryKt.PostGameSummary in the captured scope when both a
 * user id and the group's id are present; otherwise it does nothing. Either way it returns Unit at
 * once, without waiting for the launched work.
 */
package app.game.actions;

import com.vallazo.app.data.model.GameSession;
import com.vallazo.app.data.model.PartyGroup;
import app.di.AppContainer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class StartGameAction implements Function0 {

    public final GameSession session;

    public final List ranked;

    public final MutableState posted;

    public final String userId;

    public final PartyGroup group;

    public final CoroutineScope scope;

    public final AppContainer container;

    public final MutableState posting;

    public final boolean showScores;

    /**
     * Parameter order here differs from the PostGameSummary argument order used in invoke, so
     * match values by name, not by position.
     */
    public StartGameAction(String userId,
                           PartyGroup group,
                           CoroutineScope scope,
                           AppContainer container,
                           GameSession session,
                           MutableState posting,
                           boolean showScores,
                           List ranked,
                           MutableState posted) {
        this.userId = userId;
        this.group = group;
        this.scope = scope;
        this.container = container;
        this.session = session;
        this.posting = posting;
        this.showScores = showScores;
        this.ranked = ranked;
        this.posted = posted;
    }

    @Override
    public final Object invoke() {
        // A null userId skips the post without reading group at all.
        if (userId != null) {
            // group must be non-null once userId is set, since getId is called on it without a
            // check; a null id also cancels the post.
            String groupId = group.getId();
            if (groupId != null) {
                // All captured values go to PostGameSummary unchanged; the user is the post's
                // author.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> PostGameSummaryKt.PostGameSummary(this.container, group, groupId, this.session, userId, this.posting, this.posted, this.ranked, this.showScores, c));
            }
        }
        return Unit.INSTANCE;
    }
}
