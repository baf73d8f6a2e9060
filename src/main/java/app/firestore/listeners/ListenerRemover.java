/*
 * Function0 callback that detaches a Firestore listener: invoke calls remove on the held
 * ListenerRegistration and returns Unit.INSTANCE, so it fits where a Kotlin () -> Unit is
 * expected.
 */
package app.firestore.listeners;

import com.google.firebase.firestore.ListenerRegistration;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ListenerRemover implements Function0<Unit> {
    /**
     * Read only by the switch; any int, including values outside 0 to 8, which fall to default,
     * has the same effect.
     */
    public final int kind;
    public final ListenerRegistration registration;
    /**
     * Parameters come as registration then kind, the reverse of the field order.
     */
    public ListenerRemover(ListenerRegistration registration, int kind) { this.kind = kind; this.registration = registration; }
    // Shared by several merged lambdas; every variant removes the registration.
    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                registration.remove();
                break;
            case 1:
                registration.remove();
                break;
            case 2:
                registration.remove();
                break;
            case 3:
                registration.remove();
                break;
            case 4:
                registration.remove();
                break;
            case 5:
                registration.remove();
                break;
            case 6:
                registration.remove();
                break;
            case 7:
                registration.remove();
                break;
            case 8:
                registration.remove();
                break;
            default:
                registration.remove();
                break;
        }
        return Unit.INSTANCE;
    }
}
