/*
 * Composable content lambda with eight shared instances, each rendering one fixed text label
 * chosen by variant. The labels are join with a code, share invite link, create a group,
 * note/place/poll, the leave warning, members, start a game and leave group. Each case casts its
 * arguments to a Composer and an int, and emits its text unless the low two bits of changed are 2
 * and composer.B() returns true; in that case it calls composer.R() instead. GroupComposables
 * wraps every instance in an R0.d_2.
 */
package app.ui.group;

import F0.TextKt;
import H5.Unit;
import J0.Composer;
import W5.Function2;
import app.ui.theme.AppColors;

public final class MenuLabelText implements Function2 {
    /**
     * The names of the static instances are just labels; the index passed to the constructor is
     * what selects the text, for example shareInviteLink is built with 1.
     */
    public static final MenuLabelText joinCode = new MenuLabelText(0);
    public static final MenuLabelText shareInviteLink = new MenuLabelText(1);
    public static final MenuLabelText createGroup = new MenuLabelText(2);
    public static final MenuLabelText notePlacePoll = new MenuLabelText(3);
    public static final MenuLabelText leaveGroupWarning = new MenuLabelText(4);
    public static final MenuLabelText members = new MenuLabelText(5);
    public static final MenuLabelText startGame = new MenuLabelText(6);
    public static final MenuLabelText leaveGroup = new MenuLabelText(7);
    /**
     * Set once by the constructor. Values 0 to 6 pick a specific label, and any other value, such
     * as leaveGroup's 7, falls to the default Leave group text.
     */
    public final int variant;

    public MenuLabelText(int index) {
        this.variant = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if ((changed & 3) != 2 || !composer.B()) {
                    // The first seven labels pass identical argument lists that differ only in the
                    // string.
                    TextKt.Text("Join with a code", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.R();
                    break;
                }
            case 1:
                Composer composer2 = (Composer) composerArg;
                int changed2 = ((Number) changedArg).intValue();
                if ((changed2 & 3) != 2 || !composer2.B()) {
                    TextKt.Text("Share invite link", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 131070);
                    break;
                } else {
                    composer2.R();
                    break;
                }
            case 2:
                Composer composer3 = (Composer) composerArg;
                int changed3 = ((Number) changedArg).intValue();
                if ((changed3 & 3) != 2 || !composer3.B()) {
                    TextKt.Text("Create a group", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 131070);
                    break;
                } else {
                    composer3.R();
                    break;
                }
            case 3:
                Composer composer4 = (Composer) composerArg;
                int changed4 = ((Number) changedArg).intValue();
                if ((changed4 & 3) != 2 || !composer4.B()) {
                    TextKt.Text("Note, place, poll…", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 6, 0, 131070);
                    break;
                } else {
                    composer4.R();
                    break;
                }
            case 4:
                Composer composer5 = (Composer) composerArg;
                int changed5 = ((Number) changedArg).intValue();
                if ((changed5 & 3) != 2 || !composer5.B()) {
                    // This is the longest label, shown by the leaveGroupWarning wrapper in
                    // GroupComposables.
                    TextKt.Text("You'll stop seeing this group's posts. You can rejoin with the code.", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 6, 0, 131070);
                    break;
                } else {
                    composer5.R();
                    break;
                }
            case 5:
                Composer composer6 = (Composer) composerArg;
                int changed6 = ((Number) changedArg).intValue();
                if ((changed6 & 3) != 2 || !composer6.B()) {
                    TextKt.Text("Members", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 6, 0, 131070);
                    break;
                } else {
                    composer6.R();
                    break;
                }
            case 6:
                Composer composer7 = (Composer) composerArg;
                int changed7 = ((Number) changedArg).intValue();
                if ((changed7 & 3) != 2 || !composer7.B()) {
                    TextKt.Text("Start a game \uD83C\uDFAE", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 6, 0, 131070);
                    break;
                } else {
                    composer7.R();
                    break;
                }
            default:
                Composer composer8 = (Composer) composerArg;
                int changed8 = ((Number) changedArg).intValue();
                if ((changed8 & 3) != 2 || !composer8.B()) {
                    // The default label passes AppColors.error in the third position, and its two
                    // int arguments are 390 and 131066 instead of the 6 and 131070 used by the
                    // other labels.
                    TextKt.Text("Leave group", null, AppColors.error, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 390, 0, 131066);
                    break;
                } else {
                    composer8.R();
                    break;
                }
        }
        return unit;
    }
}
