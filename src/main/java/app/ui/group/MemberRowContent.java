/*
 * Captures a user, a title, a subtitle, a callback and nested composable content, and on each
 * invoke passes them with the given Composer to GroupScreenKt.UserHeader.
 */
package app.ui.group;

import com.vallazo.app.data.model.AppUser;

import runtime.Composer;
import runtime.ComposerUpdater;
import composables.ComposableLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MemberRowContent implements Function2 {
    public final AppUser user;
    public final String title;
    public final String subtitle;
    public final Function0 action;
    public final ComposableLambda content;
    public final int changed;

    /**
     * The first string is stored as title and the second as subtitle, so swapping them at a call
     * site swaps what UserHeader receives.
     */
    public MemberRowContent(AppUser appUser, String title, String subtitle, Function0 callback, ComposableLambda composableLambda, int i) {
        this.user = appUser;
        this.title = title;
        this.subtitle = subtitle;
        this.action = callback;
        this.content = composableLambda;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Sets the lowest bit of the stored changed value before updateChangedFlags; for example 2
        // becomes 3.
        int updateChangedFlags = ComposerUpdater.updateChangedFlags(this.changed | 1);
        GroupScreenKt.UserHeader(this.user, this.title, this.subtitle, this.action, this.content, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
