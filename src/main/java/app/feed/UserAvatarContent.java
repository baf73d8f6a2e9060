/*
 * Holds an AppUser plus the size, scale, four boolean flags and click action for a
 * PostCardKt.renderVoterRow call. invoke repeats that call with the composer it is passed.
 */
package app.feed;

import com.vallazo.app.data.model.AppUser;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UserAvatarContent implements Function2 {
    public final AppUser user;
    public final int size;
    public final float scale;
    public final boolean clickable;
    public final boolean selected;
    public final boolean visible;
    public final boolean bordered;
    public final Function0 onClick;

    public final int changedFlags;

    public UserAvatarContent(AppUser user, int size, float scale, boolean clickable, boolean selected, boolean visible, boolean bordered, Function0 onClick, int changedFlags) {
        this.user = user;
        this.size = size;
        this.scale = scale;
        this.clickable = clickable;
        this.selected = selected;
        this.visible = visible;
        this.bordered = bordered;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // changedFlags is passed with bit 0 set, through J0.b_2.A. The second argument must be an
        // Integer, or the cast before this call throws ClassCastException.
        PostCardKt.renderVoterRow(user, size, scale, clickable, selected, visible, bordered, onClick, (J0.o_2) obj, J0.b_2.A(changedFlags | 1));
        return Unit.INSTANCE;
    }
}
