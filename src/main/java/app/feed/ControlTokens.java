/*
 * Holds a single static R0.d_2 built from an integer constant and
 * PostDialogContent.noEmojiMessage.
 */
package app.feed;

public abstract class ControlTokens {
    public static final R0.d_2 controlToken = new R0.d_2(717910548, PostDialogContent.noEmojiMessage, false);
}
