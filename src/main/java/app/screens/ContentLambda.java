/*
 * Draws one of six pieces of UI, chosen by kind, and each pairs an action on the shared state with
 * fixed content. Every branch has the same shape. It either calls composer.R() and draws nothing,
 * or it fetches a slot through L. When that slot holds J0.k_2.a, it builds the action around state
 * and stores it with g0. It then passes the action and the content for that kind to n1_2.e.
 */
package app.screens;

import F0.n1_2;

import J0.X_2;

import app.feed.PlaybackTokens;
import app.home.FlagSetterAction;
import app.home.ScreenLambdas;
import app.invite.InviteComposables;
import app.ui.group.GroupComposables;
import app.ui.group.ResetStateAction;

public final class ContentLambda implements W5.e_2 {
    /**
     * Selects the branch. Each of 0 to 4 has its own action and content, and any other value,
     * negative included, takes the default branch.
     */
    public final int kind;
    public final X_2 state;

    public ContentLambda(X_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                J0.o_2 composer = (J0.o_2) composerArg;
                // The skip needs the low two bits of changedArg to equal 2 and composer.B() to
                // return true. For example, 6 gives 6 & 3 = 2 and may skip, while 7 gives 3 and
                // always draws.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.B()) {
                    composer.R();
                    break;
                } else {
                    composer.W(5004770);
                    Object nextSlot = composer.L();
                    Object empty = J0.k_2.a;
                    X_2 mutableState = this.state;
                    // A new action is made only when L returns J0.k_2.a. Otherwise whatever L
                    // returned is cast to W5.a and used as is.
                    if (nextSlot == empty) {
                        // When invoked, StateUpdateAction kind 4 sets the state to null.
                        nextSlot = new StateUpdateAction(mutableState, 4);
                        composer.g0(nextSlot);
                    }
                    // p(false) runs on both paths through the slot check, so each W(5004770) call
                    // here is matched by one p call.
                    composer.p(false);
                    // The last number is the same in every branch. Only the action and the content
                    // argument differ between kinds.
                    n1_2.e((W5.a) nextSlot, null, false, null, null, null, ComposableSingletons.drinkPickerContent, composer, 805306374);
                    break;
                }
            }
            case 1: {
                J0.o_2 composer = (J0.o_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.B()) {
                    composer.R();
                    break;
                } else {
                    composer.W(5004770);
                    Object nextSlot = composer.L();
                    Object empty = J0.k_2.a;
                    X_2 mutableState = this.state;
                    if (nextSlot == empty) {
                        // StateUpdateAction kind 8 also sets the state to null, so branches 0 and
                        // 1 differ only in the content they draw.
                        nextSlot = new StateUpdateAction(mutableState, 8);
                        composer.g0(nextSlot);
                    }
                    composer.p(false);
                    n1_2.e((W5.a) nextSlot, null, false, null, null, null, PlaybackTokens.buttonIcon, composer, 805306374);
                    break;
                }
            }
            case 2: {
                J0.o_2 composer = (J0.o_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.B()) {
                    composer.R();
                    break;
                } else {
                    composer.W(5004770);
                    Object nextSlot = composer.L();
                    Object empty = J0.k_2.a;
                    X_2 mutableState = this.state;
                    if (nextSlot == empty) {
                        // Branches 2 and 3 use ResetStateAction, with kinds 2 and 10.
                        nextSlot = new ResetStateAction(mutableState, 2);
                        composer.g0(nextSlot);
                    }
                    composer.p(false);
                    n1_2.e((W5.a) nextSlot, null, false, null, null, null, GroupComposables.MenuIconSecond, composer, 805306374);
                    break;
                }
            }
            case 3: {
                J0.o_2 composer = (J0.o_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.B()) {
                    composer.R();
                    break;
                } else {
                    composer.W(5004770);
                    Object nextSlot = composer.L();
                    Object empty = J0.k_2.a;
                    X_2 mutableState = this.state;
                    if (nextSlot == empty) {
                        nextSlot = new ResetStateAction(mutableState, 10);
                        composer.g0(nextSlot);
                    }
                    composer.p(false);
                    n1_2.e((W5.a) nextSlot, null, false, null, null, null, InviteComposables.INVITE_CONTENT, composer, 805306374);
                    break;
                }
            }
            case 4: {
                J0.o_2 composer = (J0.o_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.B()) {
                    composer.R();
                    break;
                } else {
                    composer.W(5004770);
                    Object nextSlot = composer.L();
                    Object empty = J0.k_2.a;
                    X_2 mutableState = this.state;
                    if (nextSlot == empty) {
                        // Branch 4 and the default use FlagSetterAction, with kinds 1 and 2,
                        // together with the primary or secondary icon from ScreenLambdas.
                        nextSlot = new FlagSetterAction(mutableState, 1);
                        composer.g0(nextSlot);
                    }
                    composer.p(false);
                    n1_2.e((W5.a) nextSlot, null, false, null, null, null, ScreenLambdas.primaryIcon, composer, 805306374);
                    break;
                }
            }
            default: {
                J0.o_2 composer = (J0.o_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.B()) {
                    composer.R();
                    break;
                } else {
                    composer.W(5004770);
                    Object nextSlot = composer.L();
                    Object empty = J0.k_2.a;
                    X_2 mutableState = this.state;
                    if (nextSlot == empty) {
                        nextSlot = new FlagSetterAction(mutableState, 2);
                        composer.g0(nextSlot);
                    }
                    composer.p(false);
                    n1_2.e((W5.a) nextSlot, null, false, null, null, null, ScreenLambdas.secondaryIcon, composer, 805306374);
                    break;
                }
            }
        }
        // Every branch, whether drawn or skipped, returns H5.o_2.a.
        return H5.o_2.a;
    }
}
