/*
 * A coroutine block for a stream of sessions: each emitted value, cast to GameSession, either
 * replaces the J0.X_2 holder's content or, when null, triggers the fallback callback. invoke
 * builds a fresh copy through create to carry the value and runs its body once.
 */
package app.game.actions;

import com.vallazo.app.data.model.GameSession;

/** Stores each collected session in the target state, or runs the fallback when the session is gone. */
public final class SessionStateCollector extends N5.i implements W5.e_2 {
    public final W5.a fallback;
    /**
     * Filled only on the copy that create returns; the instance that invoke is called on keeps it
     * null.
     */
    public Object sessionValue;
    public final J0.X_2 target;

    public SessionStateCollector(W5.a fallback, J0.X_2 target, L5.c_2 continuation) {
        super(2, continuation);
        this.fallback = fallback;
        this.target = target;
    }

    @Override
    public final L5.c_2 create(Object sessionValue, L5.c_2 continuation) {
        SessionStateCollector collector = new SessionStateCollector(fallback, target, continuation);
        collector.sessionValue = sessionValue;
        return collector;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        SessionStateCollector collector = (SessionStateCollector) create((GameSession) value, (L5.c_2) completion);
        H5.o_2 unit = H5.o_2.a;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        M5.a suspended = M5.a.COROUTINE_SUSPENDED;
        E.j_2.K(value);
        GameSession session = (GameSession) this.sessionValue;
        // On null the holder is left untouched, so it keeps the last non-null session, and
        // fallback runs again for every further null.
        if (session == null) {
            fallback.invoke();
        } else {
            target.setValue(session);
        }
        return H5.o_2.a;
    }
}
