package app.init

import F0.d2_2
import J0.X_2
import J0.o_2
import W5.f_2
import app.theme.AppColors
import o0.T_2

class AuthToggleContent(
    val isSignUp: X_2,
    val index: Int,
) : f_2 {
    override fun a(p1: Any?, p2: Any?, p3: Any?): Any {
        when (index) {
            0 -> {
                val sender = p1 as T_2
                val receiver = p2 as o_2
                val changed = (p3 as Number).toInt()
                // Worked example: changed 16 gives 16 and 17 = 16, so with B() true nothing is
                // emitted and R() runs. changed 17 or 0 always emits.
                if ((changed and 17) != 16 || !receiver.B()) {
                    d2_2.b(
                        if (isSignUp.getValue() as Boolean) "Already have an account? Sign in" else "New here? Create an account",
                        null, AppColors.secondaryText, 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, receiver, 384, 0, 131066
                    )
                    return H5.o_2.a
                }
                receiver.R()
                return H5.o_2.a
            }
            else -> {
                val sender = p1 as q0.c_2
                val receiver = p2 as o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !receiver.B()) {
                    val signingUp = isSignUp.getValue() as Boolean
                    receiver.W(5004770)
                    // Remembered callback, created once per composition slot
                    var onChange = receiver.L()
                    // There is no change check here, so the StateUpdater built on the first pass
                    // is kept for good, along with the isSignUp it captured then.
                    if (onChange === J0.k_2.a) {
                        onChange = StateUpdater(isSignUp, 22)
                        receiver.g0(onChange)
                    }
                    receiver.p(false)
                    D.r_2.g(signingUp, onChange as W5.c_2, receiver, 48)
                    return H5.o_2.a
                }
                receiver.R()
                return H5.o_2.a
            }
        }
    }
}
