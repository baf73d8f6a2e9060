/*
 * Wraps five deferred actions as one no-argument callback, picked by kind. Kind 0 is credential
 * sign-in, 1 is comment deletion, 2 is a post callback with a blocker id, 3 marks a dare done, and
 * any other kind joins a group by invite code. Each constructor fills first, second and extra with
 * different types, and invoke casts them back for its kind. Each branch launches a coroutine in
 * scope and returns Unit without waiting. Only kind 0, kind 1 and the join branch change UI state
 * before launching.
 */
package app.init;

import app.di.AppContainer;
import app.feed.DeleteCommentTaskKt;
import app.feed.PostCallbackCoroutineKt;
import app.game.actions.MarkDareDoneAndNotifyCoroutine;
import app.home.JoinGroupCoroutineKt;

import androidx.compose.runtime.MutableState;

import android.content.Context;

import com.vallazo.app.data.model.Comment;
import com.vallazo.app.data.model.GameDare;
import com.vallazo.app.data.model.Post;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class DeferredActionRunner implements Function0 {
    public final CoroutineScope scope;
    public final Object first;
    public final AppContainer container;
    public final Object extra;
    public final Object second;
    public final int kind;

    public DeferredActionRunner(MutableState errorState, Comment comment, CoroutineScope scope, String postId, AppContainer container) {
        this.kind = 1;
        this.second = comment;
        this.scope = scope;
        this.first = errorState;
        this.container = container;
        this.extra = postId;
    }

    /**
     * Kind 3: second holds the session id and extra holds the dare, the reverse of the argument
     * order.
     */
    public DeferredActionRunner(Function0 onDone, GameDare dare, CoroutineScope scope, String sessionId, AppContainer container) {
        this.kind = 3;
        this.scope = scope;
        this.first = onDone;
        this.container = container;
        this.second = sessionId;
        this.extra = dare;
    }

    /**
     * Used for kind 0, where extra must be a Context and secondState the loading state. Also used
     * for the join branch, where extra must be an invite code String. Kinds 1 to 3 cast these
     * fields to other types.
     */
    public DeferredActionRunner(CoroutineScope scope, MutableState firstState, AppContainer container, Object extra, MutableState secondState, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.first = firstState;
        this.container = container;
        this.extra = extra;
        this.second = secondState;
    }

    public DeferredActionRunner(CoroutineScope scope, String blockerId, Function0 onDone, AppContainer container, Post post) {
        this.kind = 2;
        this.scope = scope;
        this.first = blockerId;
        this.second = onDone;
        this.container = container;
        this.extra = post;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                MutableState errorState = (MutableState) this.first;
                Context context = (Context) this.extra;
                MutableState loadingState = (MutableState) this.second;
                // Clearing the error before launching keeps a stale error from an earlier attempt
                // from showing while this one runs.
                errorState.setValue(null);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> CredentialSignInActionKt.CredentialSignInAction(this.container, context, loadingState, errorState, cont));
                break;
            }
            case 1: {
                Comment comment = (Comment) this.second;
                MutableState errorState = (MutableState) this.first;
                String postId = (String) this.extra;
                String id = comment.getId();
                // The error is cleared even when the comment has no id. In that case nothing is
                // launched and no error is set.
                errorState.setValue(null);
                if (id != null) {
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> DeleteCommentTaskKt.deleteCommentTask(this.container, postId, id, cont));
                }
                return Unit.INSTANCE;
            }
            case 2: {
                String blockerId = (String) this.first;
                Function0 onDone = (Function0) this.second;
                Post post = (Post) this.extra;
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> PostCallbackCoroutineKt.postCallback(blockerId, onDone, this.container, post, cont));
                break;
            }
            case 3: {
                Function0 onDone = (Function0) this.first;
                String sessionId = (String) this.second;
                GameDare dare = (GameDare) this.extra;
                // The coroutine object is built before the launch, so the lambda captures one
                // instance holding the callback, container, session id and dare.
                MarkDareDoneAndNotifyCoroutine markDareDone = new MarkDareDoneAndNotifyCoroutine(onDone, this.container, sessionId, dare);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> markDareDone.run(cont));
                break;
            }
            default: {
                MutableState flagState = (MutableState) this.first;
                String inviteCode = (String) this.extra;
                MutableState resultState = (MutableState) this.second;
                // The flag is set false before the join coroutine starts, so it changes at once on
                // invoke rather than after the join completes.
                flagState.setValue(Boolean.FALSE);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> JoinGroupCoroutineKt.joinGroupCoroutine(this.container, inviteCode, resultState, resultState, flagState, cont));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
