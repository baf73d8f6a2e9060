/*
 * Runs one of two submit actions when invoked as a no-argument callback. Kind 0 checks the email
 * and password entries and starts a sign-in coroutine, and kind 1 starts creating a game session
 * for a group. Each constructor fixes the kind and fills the same fields with different states, so
 * a field's meaning depends on the kind and not on its name. invoke only launches work in the
 * given scope and returns Unit at once, without waiting for the coroutine.
 */
package app.init;

import app.di.AppContainer;
import app.game.actions.CreateGameSessionKt;

import androidx.compose.runtime.MutableState;

import com.vallazo.app.data.model.AppUser;
import com.vallazo.app.data.model.PartyGroup;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

public final class AuthSubmitAction implements Function0 {
    public final MutableState errorState;
    public final MutableState emailState;
    public final MutableState passwordState;
    public final MutableState loadingState;
    public final AppContainer container;
    public final Object group;
    public final CoroutineScope scope;
    public final Object onDone;
    /**
     * Set to 0 or 1 by the constructors. invoke treats any value other than 0 as kind 1.
     */
    public final int kind;

    /**
     * Kind 1: errorState holds the loading flag, emailState the error, passwordState the game type
     * and loadingState the spicy-votes flag.
     */
    public AuthSubmitAction(MutableState isLoadingState, MutableState errorState, MutableState gameTypeState, MutableState spicyVotesState, Function1 onCreated, PartyGroup group, CoroutineScope scope, AppContainer container) {
        this.kind = 1;
        this.container = container;
        this.group = group;
        this.scope = scope;
        this.onDone = onCreated;
        this.errorState = isLoadingState;
        this.emailState = errorState;
        this.passwordState = gameTypeState;
        this.loadingState = spicyVotesState;
    }

    /**
     * For kind 0, group holds the sign-up flag state and onDone holds the name state. Both are
     * MutableState, not a PartyGroup or Function1.
     */
    public AuthSubmitAction(CoroutineScope scope, MutableState errorState, MutableState emailState, MutableState passwordState, AppContainer container, MutableState loadingState, MutableState isSignUp, MutableState nameState) {
        this.kind = 0;
        this.scope = scope;
        this.errorState = errorState;
        this.emailState = emailState;
        this.passwordState = passwordState;
        this.container = container;
        this.loadingState = loadingState;
        this.group = isSignUp;
        this.onDone = nameState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableState isSignUp = (MutableState) this.group;
                MutableState nameState = (MutableState) this.onDone;
                MutableState errorState = this.errorState;
                // The old error is cleared first, so a failed check below replaces it, and a valid
                // entry starts the sign-in with no error showing.
                errorState.setValue(null);
                String email = StringsKt.trim((String) this.emailState.getValue()).toString();
                if (email.length() == 0 || ((String) this.passwordState.getValue()).length() == 0) {
                    errorState.setValue("Enter your email and password.");
                } else {
                    // The trimmed email, not the raw state value, is handed to the sign-in
                    // coroutine.
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> EmailSignInActionKt.EmailSignInAction(this.container, email, this.loadingState, isSignUp, this.passwordState, nameState, errorState, cont));
                }
                return Unit.INSTANCE;

            default:
                PartyGroup group = (PartyGroup) this.group;
                Function1 onCreated = (Function1) this.onDone;
                // Creation starts only when the current user, its id and the group id are all
                // non-null. Otherwise invoke returns Unit without launching anything or setting an
                // error.
                AppUser user = this.container.session.currentUser();
                if (user != null) {
                    String userId = user.getId();
                    if (userId != null) {
                        String groupId = group.getId();
                        if (groupId != null) {
                            // The four states are passed in field order. Under kind 1 they carry
                            // the loading flag, the error, the game type and the spicy-votes flag,
                            // as the constructor describes.
                            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> CreateGameSessionKt.CreateGameSession(groupId, group, userId, user, onCreated, this.errorState, this.emailState, this.passwordState, this.loadingState, this.container, cont));
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
