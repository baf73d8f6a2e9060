/*
 * Single shared Defaults object, created once at class load and exposed as instance.
 */
package app.game.defaults;

public final class Defaults extends BaseDefaults {

    public static final Defaults instance = new Defaults();
}
