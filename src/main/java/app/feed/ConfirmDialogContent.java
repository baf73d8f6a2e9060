/*
 * Draws the fixed label of one of four confirm prompts, chosen by kind: 0 gives "Delete comment?",
 * 1 gives "Delete post", 2 gives "Share a card" and any other value gives "Report post". labelText
 * gets true as its second argument for kinds 1 and 3 and false for kinds 0 and 2. The four static
 * instances hold kinds 0 to 3 and carry no other state, so one instance per kind can serve every
 * use.
 */
package app.feed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConfirmDialogContent implements Function2 {
    public static final ConfirmDialogContent deleteCommentDialog = new ConfirmDialogContent(0);
    public static final ConfirmDialogContent deletePostDialog = new ConfirmDialogContent(1);
    public static final ConfirmDialogContent shareDialog = new ConfirmDialogContent(2);
    public static final ConfirmDialogContent reportDialog = new ConfirmDialogContent(3);
    /**
     * Any value outside 0 to 2, including negatives, reaches the default branch and draws "Report
     * post".
     */
    public final int kind;

    /**
     * The constructor is public, so further instances can be made, and each behaves like the
     * static instance of the same kind.
     */
    public ConfirmDialogContent(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerArg;

                // Each branch calls skipToGroupEnd() instead of drawing when the low two bits of
                // changed equal 2 and getSkipping() returns true.
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The last argument, 54, is the same in all four branches.
                    ComposeShimsKt.labelText("Delete comment?", false, composer, 54);
                }

                break;
            }
            case 1: {
                Composer composer = (Composer) composerArg;

                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Only the two danger labels are drawn in AppColors.error.
                    ComposeShimsKt.labelText("Delete post", true, composer, 54);
                }

                break;
            }
            case 2: {
                Composer composer = (Composer) composerArg;

                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ComposeShimsKt.labelText("Share a card", false, composer, 54);
                }

                break;
            }
            // Reached for kind 3 and for every value not matched above.
            default: {
                Composer composer = (Composer) composerArg;

                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ComposeShimsKt.labelText("Report post", true, composer, 54);
                }

                break;
            }
        }

        // Every branch breaks to this line, so invoke returns Unit whether it drew or skipped.
        return Unit.INSTANCE;
    }
}
