package app.invite

import app.home.ButtonLambdas
import app.home.ScreenLambdas
import app.home.SessionAction
import app.screens.GroupChoiceClick
import app.ui.group.DelegatingAction
import app.init.UiToggleAction
import app.components.AvatarKt
import app.theme.AppColors
import app.theme.AppTypography
import app.home.InviteStep
import app.data.AppContainer

/**
 * caseIndex picks which of four bodies invoke runs, and any value other than 0, 1 or 2 runs the
 * last one. extra and state are cast differently in each case, so a mismatched pair throws
 * ClassCastException on the first invoke.
 */
class InviteScreenContent(private val caseIndex: Int, private val extra: Any?, private val state: Any?) : Function2<Any?, Any?, Any?> {
    /**
     * This constructor always builds case 1, where extra must be a J0.X_2<String> and state a
     * J0.X_2<String?>.
     */
    constructor(state: J0.X_2<*>, extra: J0.X_2<*>) : this(1, extra, state)

    override fun invoke(o1: Any?, o2: Any?): Any? {
        when (caseIndex) {
                0 -> {
                    val composer = o1 as J0.o_2
                    val intValue = (o2 as Number).toInt()
                    val callback = extra as Function1<*, *>
                    // The body is swapped for composer.R() only when the low two bits of o2 equal
                    // 2 and composer.B() holds. For example, o2 = 6 (binary 110) can take that
                    // path, while o2 = 7 (low bits 3) always runs the body.
                    if ((intValue and 3) == 2 && composer.B()) {
                        composer.R()
                    } else {
                        composer.W(-1633490746)
                        val g = composer.g(callback)
                        val state1 = state as J0.X_2<String?>
                        var o3 = composer.L()
                        // The action stored by g0 is reused on later passes. It is rebuilt only
                        // when composer.g(callback) reports true or L() returns J0.k_2.a. state1
                        // is not checked, so the one captured at build time stays in the action.
                        if (g || o3 == J0.k_2.a) {
                            o3 = GroupChoiceClick(10, callback, state1)
                            composer.g0(o3)
                        }
                        val a1 = o3 as () -> Unit
                        // This closes the W(-1633490746) opened above. In each case here, one W is
                        // matched by one p(false) before the button is emitted.
                        composer.p(false)
                        F0.n1_2.e(a1, null, false, null, null, null, InviteScreenLambdas.textButtonContent, composer, 805306368)
                    }
                    return Unit
                }
                1 -> {
                    val composer = o1 as J0.o_2
                    val intValue = (o2 as Number).toInt()
                    val state1 = state as J0.X_2<String?>
                    if ((intValue and 3) == 2 && composer.B()) {
                        composer.R()
                    } else {
                        composer.W(-1633490746)
                        val g = composer.g(state1)
                        val extra1 = extra as J0.X_2<String>
                        var o3 = composer.L()
                        // The cache is keyed on state1 alone, so extra1 is captured when the
                        // action is first built and not checked again.
                        if (g || o3 == J0.k_2.a) {
                            o3 = UiToggleAction(extra1, state1, 3)
                            composer.g0(o3)
                        }
                        val a1 = o3 as () -> Unit
                        composer.p(false)
                        F0.n1_2.e(a1, null, false, null, null, null, ScreenLambdas.textButtonContent, composer, 805306368)
                    }
                    return Unit
                }
                2 -> {
                    val composer = o1 as J0.o_2
                    if ((((o2 as Number).toInt()) and 3) == 2 && composer.B()) {
                        composer.R()
                    } else {
                        val r1 = androidx.compose.foundation.layout.a.i(androidx.compose.foundation.layout.c_2.c, 24f)
                        val b0 = V0.c_2.b0
                        val d1 = o0.j_2.d
                        // A null extra selects the generic connection message below instead of a
                        // specific one.
                        val c = this.extra as String?
                        val b1 = state as AppContainer
                        val t1 = o0.s_2.a(d1, b0, composer, 54)
                        val i2 = composer.P
                        val j0 = composer.m()
                        val r2 = V0.a.c(composer, r1)
                        val b2 = u1.i.b
                        composer.Z()
                        if (composer.O) {
                            composer.l(b2)
                        } else {
                            composer.j0()
                        }
                        val e1 = u1.i.e
                        J0.b_2.x(composer, e1, t1)
                        J0.b_2.x(composer, u1.i.d, j0)
                        val f1 = u1.i.f
                        // i2 was read from composer.P before this node was opened. When O is set,
                        // the right side is never evaluated. Otherwise q runs only when L() no
                        // longer equals i2.
                        if (composer.O || composer.L() != i2) {
                            androidx.fragment.app.s_2.q(i2, composer, i2, f1)
                        }
                        val c1 = u1.i.c
                        J0.b_2.x(composer, c1, r2)
                        F0.d2_2.b("\uD83D\uDE35\u200D\uD83D\uDCAB", null, 0L, D.r_2.y(56), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131062)

                        val y = D.r_2.y(22)
                        val u = J1.u_2.V
                        F0.d2_2.b("Couldn't finish setting up your account", null, AppColors.textPrimary, y, u, null, 0L, Q1.k_2(3), 0L, 0, false, 0, 0, null, composer, 199686, 0, 130514)


                        // Only a null c falls back to this text, and any other value is shown as
                        // it is.
                        val s = c ?: "Something went wrong. Check your connection and try again."
                        val k = (composer.k(F0.k2_2.a) as F0.j2_2).k
                        val e = AppColors.textSecondary
                        F0.d2_2.b(s, androidx.compose.foundation.layout.a.k(V0.o_2.b, 0.0F, 12f, 1), e, 0L, null, null, 0L, Q1.k_2(3), 0L, 0, false, 0, 0, k, composer, 48, 0, 65016)


                        // Both buttons cache their action keyed on b1 through composer.i and share
                        // the a1x check. The 1 and 2 passed to SessionAction are what tell the two
                        // actions apart.
                        composer.W(5004770)
                        val i3 = composer.i(b1)
                        var o3 = composer.L()
                        val a1x = J0.k_2.a
                        if (i3 || o3 == a1x) {
                            o3 = SessionAction(b1, 1)
                            composer.g0(o3)
                        }
                        val a2 = o3 as () -> Unit
                        composer.p(false)
                        AvatarKt.PrimaryButton("Try again", null, false, false, a2, composer, 6, 14)

                        composer.W(5004770)
                        val i4 = composer.i(b1)
                        var o4 = composer.L()
                        if (i4 || o4 == a1x) {
                            o4 = SessionAction(b1, 2)
                            composer.g0(o4)
                        }
                        val a3 = o4 as () -> Unit
                        composer.p(false)
                        F0.n1_2.e(a3, null, false, null, null, null, ButtonLambdas.setupErrorButtonContent, composer, 805306368)
                        // This closes the node opened by Z() near the top of this branch, and
                        // everything emitted above it sits inside that node.
                        composer.p(true)
                    }
                    return Unit
                }
                else -> {
                    val composer = o1 as J0.o_2
                    val intValue = (o2 as Number).toInt()
                    val a0 = V0.c_2.a0
                    if ((intValue and 3) == 2 && composer.B()) {
                        composer.R()
                    } else {
                        val r1 = androidx.compose.foundation.layout.a.i(androidx.compose.foundation.layout.c_2.c, 24f)
                        val b0 = V0.c_2.b0
                        // In this case extra must be a () -> Unit, which is wired to the bottom
                        // button, and state must be a List<InviteStep>, which fills the card.
                        val c = this.extra as () -> Unit
                        val b1 = state as List<InviteStep>
                        val t1 = o0.s_2.a(o0.j_2.c, b0, composer, 48)
                        val i2 = composer.P
                        val j0 = composer.m()
                        val r2 = V0.a.c(composer, r1)
                        val b2 = u1.i.b
                        composer.Z()
                        if (composer.O) {
                            composer.l(b2)
                        } else {
                            composer.j0()
                        }
                        val e1 = u1.i.e
                        J0.b_2.x(composer, e1, t1)
                        val d1 = u1.i.d
                        J0.b_2.x(composer, d1, j0)
                        val f1 = u1.i.f
                        if (composer.O || composer.L() != i2) {
                            androidx.fragment.app.s_2.q(i2, composer, i2, f1)
                        }
                        val c1 = u1.i.c
                        J0.b_2.x(composer, c1, r2)
                        // The same call is repeated with the same 1.0f after the card, so keep the
                        // two calls in step.
                        o0.c_2.a(composer, o0.u_2.a(1.0f))

                        F0.d2_2.b("\uD83C\uDF81", null, 0L, D.r_2.y(72), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131062)

                        val b3 = AppTypography.displayFontFamily
                        val y = D.r_2.y(38)
                        val d2 = AppColors.textPrimary
                        val b4 = V0.o_2.b
                        // f2 (14f) is reused as the end padding of each step icon. f3 (26f) below
                        // is both the card's top padding and the icon size. Changing either value
                        // therefore moves both places.
                        val f2 = 14f
                        F0.d2_2.b("Bring your people", androidx.compose.foundation.layout.a.m(b4, 0.0F, f2, 0.0F, 0.0F, 13), d2, y, null, b3, 0L, null, 0L, 0, false, 0, 0, null, composer, 1576374, 0, 130992)

                        val k = (composer.k(F0.k2_2.a) as F0.j2_2).k
                        val e2 = AppColors.textSecondary
                        F0.d2_2.b("frends is invite-only — now you can be the one who lets friends in.", androidx.compose.foundation.layout.a.j(b4, 12f, 6f), e2, 0L, null, null, 0L, Q1.k_2(3), 0L, 0, false, 0, 0, k, composer, 438, 0, 65016)

                        val r3 = androidx.compose.foundation.layout.c_2.c(b4, 1.0f)
                        val f3 = 26f
                        val r4 = androidx.compose.foundation.layout.a.i(AvatarKt.cardBackground(androidx.compose.foundation.layout.a.m(r3, 0.0F, f3, 0.0F, 0.0F, 13), 22), 20f)
                        val t2 = o0.s_2.a(o0.j_2.g(16f), a0, composer, 6)
                        val i3 = composer.P
                        val j01 = composer.m()
                        val r5 = V0.a.c(composer, r4)
                        composer.Z()
                        if (composer.O) {
                            composer.l(b2)
                        } else {
                            composer.j0()
                        }
                        J0.b_2.x(composer, e1, t2)
                        J0.b_2.x(composer, d1, j01)
                        if (composer.O || composer.L() != i3) {
                            androidx.fragment.app.s_2.q(i3, composer, i3, f1)
                        }
                        J0.b_2.x(composer, c1, r5)
                        composer.W(1649513883)
                        // Each step opens two nested nodes with Z(), and both are closed by the
                        // two p(true) at the end of the loop body. An empty list emits no rows,
                        // but the card itself is still emitted.
                        for (e in b1) {
                            val i4 = V0.c_2.X
                            val s = o0.Q_2.a(o0.j_2.a, i4, composer, 48)
                            val i5 = composer.P
                            val j02 = composer.m()
                            val r6 = V0.a.c(composer, b4)
                            val b5 = u1.i.b
                            composer.Z()
                            if (composer.O) {
                                composer.l(b5)
                            } else {
                                composer.j0()
                            }
                            val e3 = u1.i.e
                            J0.b_2.x(composer, e3, s)
                            val d3 = u1.i.d
                            J0.b_2.x(composer, d3, j02)
                            val f4 = u1.i.f
                            if (composer.O || composer.L() != i5) {
                                androidx.fragment.app.s_2.q(i5, composer, i5, f4)
                            }
                            val c4 = u1.i.c
                            J0.b_2.x(composer, c4, r6)
                            val a1 = e.icon
                            val b6 = AppColors.accent
                            F0.Y_2.b(a1, null, androidx.compose.foundation.layout.c_2.j(androidx.compose.foundation.layout.a.m(b4, 0.0F, 0.0F, f2, 0.0F, 11), f3), b6, composer, 3504, 0)
                            val t3 = o0.s_2.a(o0.j_2.c, a0, composer, 0)
                            val i6 = composer.P
                            val j03 = composer.m()
                            val r7 = V0.a.c(composer, b4)
                            composer.Z()
                            if (composer.O) {
                                composer.l(b5)
                            } else {
                                composer.j0()
                            }
                            J0.b_2.x(composer, e3, t3)
                            J0.b_2.x(composer, d3, j03)
                            if (composer.O || composer.L() != i6) {
                                androidx.fragment.app.s_2.q(i6, composer, i6, f4)
                            }
                            J0.b_2.x(composer, c4, r7)
                            val b7 = e.title
                            val d4 = AppColors.textPrimary
                            val a2x = F0.k2_2.a
                            val k1 = (composer.k(a2x) as F0.j2_2).k
                            F0.d2_2.b(b7, null, d4, 0L, J1.u_2.U, null, 0L, null, 0L, 0, false, 0, 0, k1, composer, 196992, 0, 65498)

                            F0.d2_2.b(e.description, null, AppColors.textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.k(a2x) as F0.j2_2).l, composer, 384, 0, 65530)
                            composer.p(true)
                            composer.p(true)
                        }
                        // This closes the W(1649513883) opened before the loop and then the card
                        // node, in the reverse order of how they were opened.
                        composer.p(false)
                        composer.p(true)
                        o0.c_2.a(composer, o0.u_2.a(1.0f))
                        val r8 = androidx.compose.foundation.layout.a.m(b4, 0.0F, 0.0F, 0.0F, 30f, 7)
                        composer.W(5004770)
                        // The cache is keyed on c only. A new DelegatingAction(6, c) is stored
                        // when c changes or the slot held J0.k_2.a.
                        val g = composer.g(c)
                        var o3 = composer.L()
                        if (g || o3 == J0.k_2.a) {
                            o3 = DelegatingAction(6, c)
                            composer.g0(o3)
                        }
                        val a1 = o3 as () -> Unit
                        composer.p(false)
                        AvatarKt.PrimaryButton("Got it \uD83C\uDF89", r8, false, false, a1, composer, 54, 12)
                        composer.p(true)
                    }
                    return Unit
                }
            }
        }
    }
