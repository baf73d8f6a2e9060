/*
 * Draws one small piece of a group dialog into the given Composer, picking the piece by kind and
 * casting target to the type that kind expects. Each branch first checks whether it may skip and
 * otherwise emits its text or button.
 */
package app.ui.group;

import com.vallazo.app.data.model.PartyGroup;

import material.TextKt;
import material.ButtonKt;
import format.StringFormatKt;
import strings.StringsKt;
import app.invite.InviteComposables;
import runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Composable content for the group dialogs. kind 0 = copy-code label,
// 1 = leave confirmation label, other = text button running the held callback.
// `target` carries the PartyGroup for kinds 0 and 1 and the callback
// otherwise.
public final class GroupDialogContent implements Function2 {
    public final Object target;
    public final int kind;

    public GroupDialogContent(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Skips only when the low two bits of the second argument equal 2 and the composer
                // reports skipping; for example 2 with skipping on jumps to the group end, while 3
                // or 0 always draws.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // target must be a PartyGroup here, or the cast throws; the label is "Copy
                    // code " followed by its invite code.
                    TextKt.Text(StringFormatKt.concat("Copy code ", ((PartyGroup) this.target).getInviteCode()), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    // Joins "Leave ", the group name and "?", so a group named Hikers gives "Leave
                    // Hikers?".
                    TextKt.Text(StringsKt.concat("Leave ", ((PartyGroup) this.target).getName(), "?"), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                    break;
                } else {
                    composer2.skipToGroupEnd();
                    break;
                }
            default:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer3.getSkipping()) {
                    // target is cast to Function0 and used as the click handler, and the label
                    // comes from InviteComposables.buttonLabel.
                    ButtonKt.TextButton((Function0) this.target, null, false, null, null, null, InviteComposables.buttonLabel, composer3, 805306368);
                    break;
                } else {
                    composer3.skipToGroupEnd();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
