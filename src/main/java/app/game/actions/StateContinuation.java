package app.game.actions;

/** Continuation that records the resumed result and re-enters the suspended call. */
public final class StateContinuation extends N5.c_2 {
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of state and keeps the lower bits, then re-enters z.c_2.o with this
        // continuation.
        state |= 0x80000000;
        return z.c_2.o(null, this);
    }

    public StateContinuation(L5.c_2 continuation) {
        super(continuation);
    }
}
