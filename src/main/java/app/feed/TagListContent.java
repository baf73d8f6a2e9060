/*
 * Keeps the arguments of a CameraScreenKt.PostsDialog call, which are a list, an int, a label, a
 * click callback and a select callback, plus two masks. Each invoke repeats the call with the
 * composer it receives.
 */
package app.feed;

import app.camera.ui.CameraScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class TagListContent implements Function2 {
    public final List tags;
    public final int flags;
    public final String label;
    public final Function0 onClick;
    public final Function1 onSelect;

    public final int changedFlags;

    public final int changedFlags2;

    public TagListContent(List tags, int flags, String label, Function0 onClick, Function1 onSelect, int changedFlags, int changedFlags2) {
        this.tags = tags;
        this.flags = flags;
        this.label = label;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // changedFlags gets bit 0 set and passes through J0.b_2.A, while changedFlags2 goes in as
        // stored. Both follow the other arguments in the order PostsDialog takes them.
        CameraScreenKt.PostsDialog(tags, flags, label, onClick, onSelect, (J0.o_2) obj, J0.b_2.A(changedFlags | 1), changedFlags2);
        return Unit.INSTANCE;
    }
}
