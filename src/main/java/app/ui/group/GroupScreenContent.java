/*
 * Holds every argument of GroupDetailScreen and passes them again, with the given Composer, on
 * each invoke. The kind field only picks between two branches that make the same call, so the
 * captured values alone decide what is composed.
 */
package app.ui.group;

import com.vallazo.app.data.model.AppUser;
import com.vallazo.app.data.model.PartyGroup;

import runtime.Composer;
import runtime.ComposerUpdater;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Set;

// Composable lambda that composes the group detail screen; every kind composes the same content.
public final class GroupScreenContent implements Function2 {
    public final int kind;

    /**
     * Arguments are stored unchanged; kind comes from the last parameter and changed from the one
     * before it.
     */
    public GroupScreenContent(PartyGroup partyGroup, AppUser appUser, Set activeSet, Set archivedSet, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, Function1 firstHandler, Function1 secondHandler, int changed, int kind) {
        this.kind = kind;
        this.group = partyGroup;
        this.user = appUser;
        this.activeSet = activeSet;
        this.archivedSet = archivedSet;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.changed = changed;
    }

    public final PartyGroup group;
    public final AppUser user;
    public final int changed;
    /**
     * Both sets are raw Set references, and the same objects reach GroupDetailScreen on every
     * invoke.
     */
    public final Set activeSet;
    public final Set archivedSet;
    /**
     * Four callbacks and two one-argument handlers are passed to GroupDetailScreen in the order
     * they are declared here.
     */
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function0 fourthAction;
    public final Function1 firstHandler;
    public final Function1 secondHandler;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The stored changed value gets its lowest bit set before updateChangedFlags; for
                // example 0 becomes 1 and 6 becomes 7, while 7 stays 7.
                int updateChangedFlags = ComposerUpdater.updateChangedFlags(this.changed | 1);
                GroupScreenKt.GroupDetailScreen(this.group, this.user, this.activeSet, this.archivedSet, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.firstHandler, this.secondHandler, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            // Any kind other than 0 ends up here and makes the same call as kind 0.
            default: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags = ComposerUpdater.updateChangedFlags(this.changed | 1);
                GroupScreenKt.GroupDetailScreen(this.group, this.user, this.activeSet, this.archivedSet, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.firstHandler, this.secondHandler, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
