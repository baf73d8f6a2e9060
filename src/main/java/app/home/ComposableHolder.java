/*
 * Holds one shared static value, built from a fixed integer, TextButtonContent.SignOutButton and
 * false.
 */
package app.home;

public abstract class ComposableHolder {
   public static final R0.d_2 composable = new R0.d_2(816643816, TextButtonContent.SignOutButton, false);

}
