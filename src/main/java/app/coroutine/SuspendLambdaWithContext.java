/*
 * Context-carrying continuation step whose invokeSuspend passes the result to j_2.K and returns it
 * unchanged.
 */
package app.coroutine;

import E.j_2;

import L5.h_2;

public final class SuspendLambdaWithContext extends N5.c_2 {
    public SuspendLambdaWithContext(L5.c_2 continuation, h_2 context) {
        super(continuation, context);
    }

    public final Object invokeSuspend(Object result) {
        j_2.K(result);
        return result;
    }
}
