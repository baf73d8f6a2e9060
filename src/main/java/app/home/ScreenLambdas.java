/*
 * Builds fourteen shared static values when the class loads. Each one pairs a fixed integer with a
 * member of ScreenContent or TextButtonContent and the flag false. The field names are numbered,
 * not in declaration order, and nothing in this class reads them; other code reaches them by name.
 */
package app.home;

public abstract class ScreenLambdas {
   public static final R0.d_2 lambda1 = new R0.d_2(-394267188, ScreenContent.AutoAwesomeIcon, false);
   public static final R0.d_2 lambda10 = new R0.d_2(1436196051, TextButtonContent.NotNowButton, false);
   public static final R0.d_2 lambda11 = new R0.d_2(1982707800, ScreenContent.JoinGroupHint, false);
   public static final R0.d_2 lambda12 = new R0.d_2(2041928537, ScreenContent.SharePhotosNotice, false);
   public static final R0.d_2 lambda13 = new R0.d_2(205676704, TextButtonContent.LetsGoButton, false);
   public static final R0.d_2 lambda14 = new R0.d_2(-1845956423, ScreenContent.JoinedTitle, false);
   public static final R0.d_2 lambda2 = new R0.d_2(-906785559, ScreenContent.FeedLabel, false);
   public static final R0.d_2 lambda3 = new R0.d_2(913575811, ScreenContent.GroupsIcon, false);
   public static final R0.d_2 lambda4 = new R0.d_2(-1990306976, ScreenContent.GroupsLabel, false);
   public static final R0.d_2 lambda5 = new R0.d_2(-845784060, ScreenContent.CameraIconContent, false);
   public static final R0.d_2 lambda6 = new R0.d_2(545300449, ScreenContent.ProfileLabel, false);
   public static final R0.d_2 lambda7 = new R0.d_2(1689823365, ScreenContent.PhotoIconContent, false);
   public static final R0.d_2 lambda8 = new R0.d_2(-1214059422, ScreenContent.CameraLabel, false);
   public static final R0.d_2 lambda9 = new R0.d_2(1317754577, TextButtonContent.BrowseGroupsButton, false);

}
