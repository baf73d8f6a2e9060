/*
 * Holds three static R0.d_2 values, each built from an integer constant and one
 * ConfirmDialogContent member.
 */
package app.feed;

public abstract class OverlayTokens {
    public static final R0.d_2 titleToken = new R0.d_2(1523681142, ConfirmDialogContent.shareDialog, false);
    public static final R0.d_2 subtitleToken = new R0.d_2(1244314641, ConfirmDialogContent.deletePostDialog, false);
    public static final R0.d_2 iconToken = new R0.d_2(961845018, ConfirmDialogContent.reportDialog, false);
}
