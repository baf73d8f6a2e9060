package app.init;

import app.di.AppContainer;
import app.game.actions.CreateGameSessionKt;

import androidx.compose.runtime.MutableState;

import com.vallazo.app.data.model.AppUser;
import com.vallazo.app.data.model.PartyGroup;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * Click action with two variants. Kind 0 validates credentials and starts email sign-in; kind 1
 * starts a game session for a group. Fields change meaning per kind.
 */
public final class AuthSubmitAction implements Function0 {
    public final MutableState errorState;
    public final MutableState emailState;
    public final MutableState passwordState;
    public final MutableState confirmState;
    public final AppContainer viewModel;
    public final Object group;
    public final CoroutineScope scope;
    public final Object onDone;
    public final int kind;

    public AuthSubmitAction(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, Function1 function1, PartyGroup partyGroup, CoroutineScope coroutineScope, AppContainer appContainer) {
        this.kind = 1;
        this.viewModel = appContainer;
        this.group = partyGroup;
        this.scope = coroutineScope;
        this.onDone = function1;
        this.errorState = mutableState;
        this.emailState = mutableState2;
        this.passwordState = mutableState3;
        this.confirmState = mutableState4;
    }

    /**
     * For kind 0, group holds the user state and onDone holds the done state. Both are
     * MutableState, not a PartyGroup or Function1.
     */
    public AuthSubmitAction(CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, AppContainer appContainer, MutableState mutableState4, MutableState userState, MutableState doneState) {
        this.kind = 0;
        this.scope = coroutineScope;
        this.errorState = mutableState;
        this.emailState = mutableState2;
        this.passwordState = mutableState3;
        this.viewModel = appContainer;
        this.confirmState = mutableState4;
        this.group = userState;
        this.onDone = doneState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableState userState = (MutableState) this.group;
                MutableState doneState = (MutableState) this.onDone;
                MutableState errorState = this.errorState;
                // The old error is cleared first, so a retry never shows a stale message.
                errorState.setValue((Object) null);
                // Email is trimmed before the empty check, so whitespace alone counts as empty.
                // The password is checked untrimmed, so a password of only spaces passes.
                String email = StringsKt.trim((String) this.emailState.getValue()).toString();
                if (email.length() == 0 || ((String) this.passwordState.getValue()).length() == 0) {
                    errorState.setValue("Enter your email and password.");
                } else {
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> AuthSubmitAction2Kt.AuthSubmitAction2(this.viewModel, email, this.confirmState, userState, this.passwordState, doneState, errorState, cont));
                }
                return Unit.INSTANCE;

            default:
                PartyGroup group = (PartyGroup) this.group;
                Function1 function12 = (Function1) this.onDone;
                AppUser user = this.viewModel.session.currentUser();
                // With no signed-in user, no user id or no group id, nothing is launched and no
                // error is set, so the click is silently ignored.
                if (user != null) {
                    String userId = user.getId();
                    if (userId != null) {
                        String groupId = group.getId();
                        if (groupId != null) {
                            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> CreateGameSessionKt.CreateGameSession(groupId, group, userId, user, function12, this.errorState, this.emailState, this.passwordState, this.confirmState, this.viewModel, cont));
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
