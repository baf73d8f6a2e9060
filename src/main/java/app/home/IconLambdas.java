/*
 * Builds two shared static values when the class loads. One uses TextButtonContent.SkipButton; the
 * other uses the PagerPageContent singleton.
 */
package app.home;

public abstract class IconLambdas {
   public static final R0.d_2 lambda1 = new R0.d_2(2084393554, TextButtonContent.SkipButton, false);
   public static final R0.d_2 lambda2 = new R0.d_2(-1214709710, PagerPageContent.INSTANCE, false);

}
