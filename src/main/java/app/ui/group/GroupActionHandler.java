/*
 * Runs one group action when invoked, chosen by kind. Kinds 0 and 1 read a pending invite code
 * from the container and, if there is one, start a coroutine in the held scope with the four
 * MutableState references. Any other kind submits the text held in codeState through PartyScreens.
 */
package app.ui.group;

import container.AppContainer;
import coroutines.BuildersKt;
import coroutines.CoroutineScope;
import runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.ui.party.PartyScreens;

public final class GroupActionHandler implements Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final MutableState codeState;
    public final MutableState secondState;
    public final AppContainer appContainer;
    public final MutableState thirdState;
    public final MutableState fourthState;

    /**
     * Fixes kind at 2, which reaches the default submit branch; its parameter order differs from
     * the other constructor, with the states first and the container last.
     */
    public GroupActionHandler(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, CoroutineScope coroutineScope, AppContainer appContainer) {
        this.kind = 2;
        this.scope = coroutineScope;
        this.codeState = mutableState;
        this.secondState = mutableState2;
        this.appContainer = appContainer;
        this.thirdState = mutableState3;
        this.fourthState = mutableState4;
    }

    public GroupActionHandler(AppContainer appContainer, CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, int i) {
        this.kind = i;
        this.appContainer = appContainer;
        this.scope = coroutineScope;
        this.codeState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.fourthState = mutableState4;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AppContainer appContainer = this.appContainer;
                String pendingCode = appContainer.invites.pendingCode();
                // A null pending code means nothing is launched, and invoke just returns Unit.
                if (pendingCode != null) {
                    // Kind 0 hands the code, the container and all four states to a
                    // JoinGroupCoroutine; the null slot and 3 are passed as given.
                    BuildersKt.launch(this.scope, null, new JoinGroupCoroutine(this.codeState, this.secondState, this.thirdState, this.fourthState, null, pendingCode, appContainer), 3);
                }
                return Unit.INSTANCE;
            case 1:
                AppContainer appContainer2 = this.appContainer;
                String pendingCode2 = appContainer2.invites.pendingCode();
                if (pendingCode2 != null) {
                    // Kind 1 differs from kind 0 only in the coroutine type,
                    // GroupFetchContinuation.
                    BuildersKt.launch(this.scope, null, new GroupFetchContinuation(this.codeState, this.secondState, this.thirdState, this.fourthState, null, pendingCode2, appContainer2), 3);
                }
                return Unit.INSTANCE;
            default:
                MutableState mutableState = this.codeState;
                // codeState must hold a String or null, or the cast throws ClassCastException;
                // only its current text is passed on, not the state itself.
                String str = (String) mutableState.getValue();
                PartyScreens.submitCode(this.scope, this.secondState, this.appContainer, this.thirdState, this.fourthState, str);
                return Unit.INSTANCE;
        }
    }
}
