/*
 * Runs one of six small click actions chosen by kind, using two untyped arguments whose meaning
 * depends on kind. Kinds 0, 1 and 4 pass a value taken from secondArg to a Function1 held in
 * firstArg. Kinds 2 and 3 write firstArg into a MutableState held in secondArg. Any other kind
 * opens a share chooser for an invite link. Callers must store the types each kind casts to, or
 * invoke throws ClassCastException.
 */
package app.feed;

import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.MutableState;
import com.vallazo.app.data.model.GameType;
import com.vallazo.app.data.model.InviteCode;
import com.vallazo.app.data.model.PartyGroup;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MultiActionRunnable implements Function0 {
    public final int kind;
    /**
     * The roles swap between kinds: firstArg holds a callback or a value, and secondArg holds a
     * row, value, group, state or Context.
     */
    public final Object firstArg;
    public final Object secondArg;

    public MultiActionRunnable(int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;

    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ((Function1) firstArg).invoke(((PersonRow) secondArg).getUserId());
                return Unit.INSTANCE;
            }
            case 1: {
                ((Function1) firstArg).invoke((String) secondArg);
                return Unit.INSTANCE;
            }
            case 2: {
                ((MutableState) secondArg).setValue((GameType) firstArg);
                return Unit.INSTANCE;
            }
            case 3: {
                ((MutableState) secondArg).setValue((String) firstArg);
                return Unit.INSTANCE;
            }
            case 4: {
                ((Function1) firstArg).invoke((PartyGroup) secondArg);
                return Unit.INSTANCE;
            }
        }
        // Reached for kind 5 and for any other unmatched value. secondArg must be a Context and
        // firstArg an InviteCode.
        Context context = (Context) secondArg;
        InviteCode code = (InviteCode) firstArg;
        // ACTION_SEND with type text/plain lets any app that accepts plain text show up in the
        // chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is a fixed sentence with the code's invite URL appended at the end.
        intent.putExtra(Intent.EXTRA_TEXT, "Join me on frends 🍸 — this link unlocks the app: " + code.getInviteURL());
        context.startActivity(Intent.createChooser(intent, null));
        return Unit.INSTANCE;
    }
}
