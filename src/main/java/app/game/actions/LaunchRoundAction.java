package app.game.actions;

import container.AppContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click handler whose variant picks the action handed to g6.D_2.z: 0 clears answers, any other
 * value deletes the session.
 */
public final class LaunchRoundAction implements Function0 {

    public final int variant;

    public final g6.B_2 scope;

    public final AppContainer container;

    public final String id;

    public LaunchRoundAction(g6.B_2 scope, AppContainer container, String id, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.container = container;
        this.id = id;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The container and id go in unchanged, with null as the last argument.
                g6.D_2.z(this.scope, null, new ClearAnswersAction(this.container, this.id, null), 3);
                return Unit.INSTANCE;
            default:
                g6.D_2.z(this.scope, null, new DeleteSessionCoroutine(this.container, this.id, null), 3);
                return Unit.INSTANCE;
        }
    }
}
