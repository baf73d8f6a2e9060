/*
 * Implements J0.E_2 with an empty a(), so calling it has no effect.
 */
package app.feed;

public final class NoOpRunnable implements J0.E_2 {
    @Override
    public final void a() {
    }
}
