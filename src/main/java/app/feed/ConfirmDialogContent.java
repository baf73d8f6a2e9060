package app.feed;

import app.theme.AppColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Four shared instances cover kinds 0 to 3. Any kind above 2, including ones not listed, renders
 * the report label.
 */
public final class ConfirmDialogContent implements Function2 {
    public static final ConfirmDialogContent deleteCommentDialog = new ConfirmDialogContent(0);
    public static final ConfirmDialogContent deletePostDialog = new ConfirmDialogContent(1);
    public static final ConfirmDialogContent shareDialog = new ConfirmDialogContent(2);
    public static final ConfirmDialogContent reportDialog = new ConfirmDialogContent(3);
    public final int kind;

    public ConfirmDialogContent(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                J0.o_2 composer = (J0.o_2) obj;

                // Each branch calls R() instead of drawing when the low two bits of the second
                // argument equal 2 and B() returns true.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.R();
                } else {
                    F0.d2_2.b("Delete comment?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }

                break;
            }
            case 1: {
                J0.o_2 composer = (J0.o_2) obj;

                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.R();
                } else {
                    // Only the two calls passing AppColors.error also pass 390 and 131066 instead
                    // of 6 and 131070. Change these together with the colour argument.
                    F0.d2_2.b("Delete post", null, AppColors.error, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 390, 0, 131066);
                }

                break;
            }
            case 2: {
                J0.o_2 composer = (J0.o_2) obj;

                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.R();
                } else {
                    F0.d2_2.b("Share a card", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }

                break;
            }
            default: {
                J0.o_2 composer = (J0.o_2) obj;

                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.R();
                } else {
                    F0.d2_2.b("Report post", null, AppColors.error, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 390, 0, 131066);
                }

                break;
            }
        }

        return Unit.INSTANCE;
    }
}
