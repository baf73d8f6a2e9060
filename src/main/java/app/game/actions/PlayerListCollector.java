/*
 * A coroutine block that treats each emitted value as a list of players and stores it in a J0.X_2
 * holder through setValue. invoke builds a fresh copy through create to carry the value, then runs
 * that copy's body once.
 */
package app.game.actions;

import java.util.List;

/** Stores each collected player list in the target state. */
public final class PlayerListCollector extends N5.i implements W5.e_2 {
    public final J0.X_2 target;
    /**
     * Set only on the copy made by create, so each emission has its own value and the instance
     * that invoke is called on is never written.
     */
    public Object players;

    public PlayerListCollector(J0.X_2 target, L5.c_2 continuation) {
        super(2, continuation);
        this.target = target;
    }

    @Override
    public final L5.c_2 create(Object players, L5.c_2 continuation) {
        PlayerListCollector collector = new PlayerListCollector(target, continuation);
        collector.players = players;
        return collector;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // A value that is not a List throws ClassCastException here, before the holder is touched.
        PlayerListCollector collector = (PlayerListCollector) create((List) value, (L5.c_2) completion);
        H5.o_2 unit = H5.o_2.a;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        M5.a suspended = M5.a.COROUTINE_SUSPENDED;
        E.j_2.K(value);
        List players = (List) this.players;
        target.setValue(players);
        return H5.o_2.a;
    }
}
