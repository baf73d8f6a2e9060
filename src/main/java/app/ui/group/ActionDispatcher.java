/*
 * Maps an integer kind to one composable screen call, passing the stored callback, the given
 * Composer and a value from ComposerUpdater.updateChangedFlags. Kinds 0 to 4 each have their own
 * screen; every other value, negatives included, falls through to the invite-friends screen.
 */
package app.ui.group;

import app.home.OnboardingKt;
import app.camera.ui.CameraScreenKt;
import avatar.AvatarKt;

import runtime.Composer;
import runtime.ComposerUpdater;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Composable lambda that composes a screen with the held callback; the kind
// selects the screen.
public final class ActionDispatcher implements Function2 {
    public final int kind;
    public final Function0 action;

    /**
     * kind comes from the second int argument, and the first int is not stored; the callback is
     * kept as given and reused on every invoke.
     */
    public ActionDispatcher(int i, int i2, Function0 callback) {
        this.kind = i2;
        this.action = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch casts the first argument to Composer and reads the second as a Number, so
        // the second must be a boxed number.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Kinds 0, 1, 4 and the default pass updateChangedFlags(7), while kinds 2 and 3
                // pass updateChangedFlags(1); changing these numbers changes the flags each screen
                // receives.
                int updateChangedFlags = ComposerUpdater.updateChangedFlags(7);
                GroupScreenKt.JoinGroupScreen(this.action, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = ComposerUpdater.updateChangedFlags(7);
                GroupScreenKt.GroupSetupScreen(this.action, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags3 = ComposerUpdater.updateChangedFlags(1);
                OnboardingKt.showWelcomeFlow(this.action, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags4 = ComposerUpdater.updateChangedFlags(1);
                OnboardingKt.showInviteSheet(this.action, composer4, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags5 = ComposerUpdater.updateChangedFlags(7);
                AvatarKt.AvatarScreen(this.action, composer5, updateChangedFlags5);
                return Unit.INSTANCE;
            // Reached by any kind outside 0 to 4, for example 5 or -1.
            default:
                Composer composer6 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags6 = ComposerUpdater.updateChangedFlags(7);
                CameraScreenKt.inviteFriendsScreen(this.action, composer6, updateChangedFlags6);
                return Unit.INSTANCE;
        }
    }
}
