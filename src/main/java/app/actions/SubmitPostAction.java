/*
 * Gathers the form's state holders and, when invoked, turns their current text, choice count and
 * post type into a RegistrationHolder that is handed to D_2.z with the stored scope. The
 * constructor only stores references, so the values read are those current at invoke time, not at
 * construction. Nothing is submitted when the user or its id is null; either way invoke returns
 * H5.o_2.a.
 */
package app.actions;

import app.core.AppContainer;

import com.vallazo.app.data.model.AppUser;
import com.vallazo.app.data.model.PartyGroup;

import g6.B_2;
import g6.D_2;

import J0.X_2;

public final class SubmitPostAction implements W5.a {
    public final AppUser user;
    public final B_2 scope;
    public final X_2 textState;
    public final X_2 choiceState;
    public final X_2 typeState;
    public final X_2 attachmentState;
    public final X_2 visibilityState;
    public final AppContainer uploader;
    public final PartyGroup group;
    public final X_2 pollState;
    public final X_2 durationState;
    public final X_2 anonymousState;
    public final X_2 deadlineState;
    public final X_2 tagState;
    public final X_2 linkState;
    public final W5.a onDone;

    public SubmitPostAction(AppUser user, B_2 scope, X_2 textState, X_2 choiceState, X_2 typeState, X_2 attachmentState, X_2 visibilityState, AppContainer uploader, PartyGroup group, X_2 pollState, X_2 durationState, X_2 anonymousState, X_2 deadlineState, X_2 tagState, X_2 linkState, W5.a onDone) {
        this.user = user;
        this.scope = scope;
        this.textState = textState;
        this.choiceState = choiceState;
        this.typeState = typeState;
        this.attachmentState = attachmentState;
        this.visibilityState = visibilityState;
        this.uploader = uploader;
        this.group = group;
        this.pollState = pollState;
        this.durationState = durationState;
        this.anonymousState = anonymousState;
        this.deadlineState = deadlineState;
        this.tagState = tagState;
        this.linkState = linkState;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        AppUser appUser = this.user;
        // A missing user or a user without an id skips submission entirely, and this method does
        // not call onDone in that case.
        if (appUser != null) {
            String id = appUser.getId();
            if (id != null) {
                X_2 mutableState = this.textState;
                // The text value must be a String; it goes through e6.i.v0, is turned into a
                // String and then, together with 280, through e6.i.u0, and that result is the text
                // passed on.
                String string = e6.i.v0((String) mutableState.getValue()).toString();
                int post280char = 280;
                String sliceOf = e6.i.u0(post280char, string);
                X_2 mutableState2 = this.choiceState;
                // True only when unwrapInt of the choice state is above 0 and the type is POLL or
                // CHALLENGE: a choice of 3 on a POLL gives true, while 0 on a POLL or 3 on any
                // other type gives false.
                boolean canElemntaryCalSlice =
                        PostScreenKt.unwrapInt(mutableState2) > 0
                                && (((PostType) this.typeState.getValue()) == PostType.POLL
                                || ((PostType) this.typeState.getValue())
                                == PostType.CHALLENGE);
                // The other states go in as holder objects rather than read values, id is passed
                // separately from user, and the trailing argument is null.
                RegistrationHolder notifyPostUpdate =
                        new RegistrationHolder(
                                this.attachmentState,
                                this.visibilityState,
                                this.uploader,
                                this.group,
                                id,
                                this.user,
                                sliceOf,
                                canElemntaryCalSlice,
                                this.typeState,
                                this.pollState,
                                this.durationState,
                                this.anonymousState,
                                this.deadlineState,
                                this.tagState,
                                mutableState2,
                                this.linkState,
                                this.onDone,
                                null);
                D_2.z(this.scope, null, notifyPostUpdate, 3);
            }
        }
        return H5.o_2.a;
    }
}
