package app.feed

import F0.d2_2
import F0.l1_2
import app.theme.AppColors

// Shared composable bodies: 0 = "Delete" label, 1 = "Cancel" label, 2 = loading row, else = empty emoji result.
class PostDialogContent(val variant: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? { when (variant) {
        0 -> { val composer = p2 as J0.o_2; val changedHolder = p3 as Number; val changed = changedHolder.toInt()
        // Only when bits 0x11 of changed equal exactly 16 (0x10 set, 0x01 clear) and composer.B()
        // holds is composer.R() called instead of drawing the label.
        if ((changed and 0x11) == 16 && composer.B()) composer.R()
        else d2_2.b("Delete", null, AppColors.accent, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 390, 0, 131066)
    }
        1 -> { val composer = p2 as J0.o_2; val changedHolder = p3 as Number; val changed = changedHolder.toInt()
        if ((changed and 0x11) == 16 && composer.B()) composer.R()
        else d2_2.b("Cancel", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
    }
        // Variant 2 draws l1_2.a sized 26f inside a full-width box with 12f padding.
        2 -> { val composer = p2 as J0.o_2; val changedHolder = p3 as Number; val changed = changedHolder.toInt()
        if ((changed and 0x11) == 16 && composer.B()) composer.R()
        else { val measurePolicy = o0.p_2.d(V0.c_2.e, false); val keyHash = composer.P; val stateIter = composer.m(); val mod = V0.a.c(composer, androidx.compose.foundation.layout.a.i(androidx.compose.foundation.layout.c_2.c(V0.o_2.b, 1.0f), 12f)); val materialize = u1.i.b; composer.Z(); if (composer.O) composer.l(materialize) else composer.j0(); J0.b_2.x(composer, u1.i.e, measurePolicy); J0.b_2.x(composer, u1.i.d, stateIter); val setKeyHash = u1.i.f; if (composer.O || composer.L() != keyHash) androidx.fragment.app.s_2.q(keyHash, composer, keyHash, setKeyHash); J0.b_2.x(composer, u1.i.c, mod); l1_2.a(androidx.compose.foundation.layout.c_2.j(V0.o_2.b, 26f), AppColors.accent, 0.0f, 0L, 0, composer, 54, 28); composer.p(true) }
    }
        else -> { val composer = p2 as J0.o_2; val changedHolder = p3 as Number; val changed = changedHolder.toInt()
        if ((changed and 0x11) == 16 && composer.B()) composer.R()
        else d2_2.b("No emoji found", androidx.compose.foundation.layout.a.i(V0.o_2.b, 24f), AppColors.textMuted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 438, 0, 131064)
    } }
        // p1 is never read, and every variant returns Unit.
        return Unit
    }

    companion object {
        /**
         * Each variant is shared as one instance. Any variant outside 0..2, such as 3, falls to
         * the else branch and shows "No emoji found".
         */
        @JvmField val deleteText = PostDialogContent(0)
        @JvmField val cancelText = PostDialogContent(1)
        @JvmField val loadingItem = PostDialogContent(2)
        @JvmField val noEmojiItem = PostDialogContent(3)
    }
}
