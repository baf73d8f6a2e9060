/*
 * Zero-argument callback that reports a fixed answer to onAnswer: variant 0 sends "have", any
 * other variant sends "never"; it returns Unit whatever onAnswer returns.
 */
package app.game.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HintAction implements Function0 {

    public final int variant;

    public final Function1 onAnswer;

    public HintAction(Function1 onAnswer, int variant) {
        this.variant = variant;
        this.onAnswer = onAnswer;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.onAnswer.invoke("have");
                return Unit.INSTANCE;
            default:
                this.onAnswer.invoke("never");
                return Unit.INSTANCE;
        }
    }
}
