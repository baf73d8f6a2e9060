/*
 * Holds one shared R0.d_2 value, built once at class load from WriteDaresHeader.INSTANCE.
 */
package app.game.actions;

public abstract class DefaultTransition {
    public static final R0.d_2 fadeIn;

    static {
        fadeIn = new R0.d_2(1838043381, WriteDaresHeader.INSTANCE, false);
    }
}
