/*
 * Continuation step that passes the resumed result to j_2.K and then returns that same result
 * unchanged.
 */
package app.coroutine;

import E.j_2;

import L5.c_2;

import N5.g_2;

public final class SuspendContinuation extends g_2 {
    public SuspendContinuation(c_2 continuation) {
        super(continuation);
    }

    public final Object invokeSuspend(Object result) {
        j_2.K(result);
        return result;
    }
}
