/*
 * Holds three static R0.d_2 values, built from integer constants and members of PostDialogContent
 * and ConfirmDialogContent.
 */
package app.feed;

public abstract class PlaybackTokens {
    public static final R0.d_2 primaryToken = new R0.d_2(-1160245475, PostDialogContent.deleteButton, false);
    public static final R0.d_2 secondaryToken = new R0.d_2(1786588251, PostDialogContent.cancelButton, false);
    public static final R0.d_2 tertiaryToken = new R0.d_2(1242913014, ConfirmDialogContent.deleteCommentDialog, false);
}
