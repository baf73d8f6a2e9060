/*
 * Holds one static R0.d_2 built from an integer constant and PostDialogContent.itemContent.
 */
package app.feed;

public abstract class PlaybackDimens {
    public static final R0.d_2 defaultToken = new R0.d_2(-719358281, PostDialogContent.itemContent, false);
}
