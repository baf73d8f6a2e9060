/*
 * Builds three shared static values when the class loads. Each one pairs a fixed integer with a
 * member of ScreenContent or TextButtonContent and the flag false.
 */
package app.home;

public abstract class ButtonLambdas {
   public static final R0.d_2 lambda1 = new R0.d_2(-1263356943, ScreenContent.BottomBarRow, false);
   public static final R0.d_2 lambda2 = new R0.d_2(-18967782, TextButtonContent.SignOutFooterButton, false);
   public static final R0.d_2 lambda3 = new R0.d_2(-1080056127, TextButtonContent.SignOutAltButton, false);

}
