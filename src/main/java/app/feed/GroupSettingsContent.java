/*
 * Stores every argument of one AvatarKt.AvatarContent call, which are a feed state, a title, two
 * sets, a count, two booleans, a page, a Function2 and three more callbacks, along with three int
 * masks. invoke repeats the call with the composer from its first argument and the arguments in
 * constructor order.
 */
package app.feed;

import app.ui.avatar.AvatarKt;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GroupSettingsContent implements Function2 {
    public final FeedState viewModel;
    public final String title;
    public final Set members;
    public final Set admins;
    public final int memberCount;
    public final boolean enabled;
    public final boolean loading;
    public final int page;
    public final Function2 onDismiss;
    public final Function0 onClick;
    public final Function0 onLongClick;

    public final Function1 onSelect;
    public final int changedFlags;
    public final int changedFlags2;
    /**
     * Passed to AvatarContent exactly as stored, while both changed masks go through J0.b_2.A
     * first.
     */
    public final int defaultFlags;

    public GroupSettingsContent(FeedState viewModel, String title, Set members, Set admins, int memberCount, boolean enabled, boolean loading, int page, Function2 onDismiss, Function0 onClick, Function0 onLongClick, Function1 onSelect, int changedFlags, int changedFlags2, int defaultFlags) {
        this.viewModel = viewModel;
        this.title = title;
        this.members = members;
        this.admins = admins;
        this.memberCount = memberCount;
        this.enabled = enabled;
        this.loading = loading;
        this.page = page;
        this.onDismiss = onDismiss;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a J0.o_2 and the second an Integer, or these casts throw
        // ClassCastException.
        J0.o_2 composer = (J0.o_2) obj;
        ((Integer) obj2).intValue();
        // Only the first mask gets bit 0 set before J0.b_2.A. The second goes in as stored.
        int updatedChangedFlags = J0.b_2.A(changedFlags | 1);
        int updatedChangedFlags2 = J0.b_2.A(changedFlags2);
        AvatarKt.AvatarContent(viewModel, title, members, admins, memberCount, enabled, loading, page, onDismiss, onClick, onLongClick, onSelect, composer, updatedChangedFlags, updatedChangedFlags2, defaultFlags);
        return Unit.INSTANCE;
    }
}
